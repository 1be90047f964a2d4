/*
 * Cancels the Piglin and Piglin Brute custom AI step at its head while the mob's current target is
 * alive and within 36 blocks; with no target, a dead target or one out of range, the vanilla step
 * runs as usual.
 */
package com.velvizo.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the vanilla Piglin / Piglin Brute custom AI step while they have a live target within range.
 */
@Mixin({Piglin.class, PiglinBrute.class})
public class PiglinCombatMixin {

    private static final double RANGE_SQ = 36.0 * 36.0;

    @Inject(method = "customServerAiStep", at = @At("HEAD"), cancellable = true)
    private void velvizo$soulsCombatTakeover(ServerLevel level, CallbackInfo ci) {
        Mob self = (Mob) (Object) this;
        LivingEntity target = self.getTarget();
        if (target == null || !target.isAlive()) return;
        // Compares squared distances so no square root is taken; 36 blocks squares to 1296, and a
        // target exactly that far away still cancels the step.
        if (self.distanceToSqr(target) <= RANGE_SQ) {
            ci.cancel();
        }
    }
}
