/*
 * Mixin accessor that exposes the boss overlay's private events map, keyed by boss bar UUID, to
 * client code.
 */
package com.velvizo.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Read-only access to the vanilla boss bar map. */
@Mixin(BossHealthOverlay.class)
public interface BossHealthOverlayAccessor {
    /**
     * The accessor returns the field's own map object.
     */
    @Accessor("events")
    Map<UUID, LerpingBossEvent> velvizo$events();
}
