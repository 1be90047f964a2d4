/*
 * Hooks the start of the blocking component's onBlocked handler and cancels it when the blocking
 * entity is a player. Non-player living entities still get the vanilla response.
 */
package com.velvizo.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.BlocksAttacks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Cancels vanilla's on-block handling for players. */
@Mixin(BlocksAttacks.class)
public class BlocksAttacksMixin {
    @Inject(method = "onBlocked", at = @At("HEAD"), cancellable = true)
    private void velvizo$silenceVanillaBlock(ServerLevel level, LivingEntity entity, CallbackInfo ci) {
        // Only the entity's type decides this; the level argument is never read.
        if (entity instanceof Player) ci.cancel();
    }
}
