package com.velvizo.mixin;

import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Read access to a boss bar's target fill fraction. */
@Mixin(LerpingBossEvent.class)
public interface LerpingBossEventAccessor {
    /**
     * No setter is declared, so this accessor cannot change the bar's fill.
     */
    @Accessor("targetPercent")
    float velvizo$target();
}
