package com.velvizo.mixin;

import com.velvizo.combat.Staggerable;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Freezes a mob while staggered: zeroes its AI-driven movement, stops its navigation and skips the AI step. */
@Mixin(Mob.class)
public abstract class MobStaggerMixin {

    /**
     * Zeroing the movement inputs stops the mob drifting: the skipped AI step is what would
     * normally update them, so they would keep last tick's values.
     */
    @Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
    private void velvizo$freezeWhileStaggered(CallbackInfo ci) {
        Mob self = (Mob) (Object) this;
        if (((Staggerable) self).velvizo$isStaggered()) {
            self.setXxa(0f);
            self.setYya(0f);
            self.setZza(0f);
            self.getNavigation().stop();
            // Cancelling skips the whole AI step, so goals, targeting and move control all pause
            // until the stagger ends.
            ci.cancel();
        }
    }
}
