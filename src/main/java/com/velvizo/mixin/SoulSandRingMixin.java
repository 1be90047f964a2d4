/*
 * Raises the block speed factor reported for a player wearing the Soulstride Ring to 1.0 whenever
 * the vanilla value is below it, so slowing blocks no longer drag them; other entities, and
 * players without the ring, keep the vanilla factor.
 */
package com.velvizo.mixin;

import com.velvizo.inv.RingEffects;
import com.velvizo.item.VelviZoItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Soulstride Ring: a player wearing it ignores block movement drag — any block speed factor
 *  below 1.0 is raised to 1.0. */
@Mixin(Entity.class)
public class SoulSandRingMixin {

    @Inject(method = "getBlockSpeedFactor", at = @At("RETURN"), cancellable = true)
    private void velvizo$soulstride(CallbackInfoReturnable<Float> cir) {
        if (!((Object) this instanceof Player player)) return;
        // Factors of 1.0 or more pass through untouched, so speed-boosting blocks are not capped.
        if (cir.getReturnValueF() < 1f
                && RingEffects.isWorn(player,
                        VelviZoItems.SOULSTRIDE_RING)) {
            cir.setReturnValue(1f);
        }
    }
}
