/*
 * Client-side gates on the local player's movement and item use. Jumps are cancelled while stamina
 * is exhausted, while dying, or during a frozen transition, and fast-tier jumps are boosted. The
 * hurt flash is cleared every tick, and blocking items cannot be raised while the guard is broken.
 * Each hook checks for LocalPlayer, so other entities, other players included, are unaffected.
 */
package com.velvizo.mixin;

import com.velvizo.hud.Stamina;
import com.velvizo.hud.Transition;
import com.velvizo.inv.EquipLoad;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {
    /** No jumping while exhausted, dying, or frozen by a transition. */
    @Inject(method = "jumpFromGround", at = @At("HEAD"), cancellable = true)
    private void velvizo$gateJump(CallbackInfo ci) {
        // When this HEAD cancel fires, jumpFromGround returns early, so the TAIL boost below never
        // runs for that jump.
        if ((Object) this instanceof LocalPlayer p
                && (Stamina.isExhausted()
                    || p.isDeadOrDying()
                    || Transition.isFrozen())) ci.cancel();
    }

    /** Fast tier jumps a little higher and farther. */
    @Inject(method = "jumpFromGround", at = @At("TAIL"))
    private void velvizo$fastJump(CallbackInfo ci) {
        if ((Object) this instanceof LocalPlayer p
                && EquipLoad.tier(p) == EquipLoad.Tier.FAST) {
            Vec3 v = p.getDeltaMovement();
            // This applies after vanilla has set the jump velocity. A horizontal speed of 0.2
            // becomes 0.24, and a vertical 0.42 becomes 0.46.
            p.setDeltaMovement(v.x * 1.2, v.y + 0.04, v.z * 1.2);
        }
    }

    /** Clears the local player's red hurt flash. */
    @Inject(method = "tick", at = @At("TAIL"))
    private void velvizo$noHurtFlash(CallbackInfo ci) {
        LivingEntity self =
                (LivingEntity) (Object) this;
        // hurtTime drives the red tint; zeroing it after every tick keeps the flash from showing.
        if (self instanceof LocalPlayer) self.hurtTime = 0;
    }

    /** While the guard is broken, items that block attacks can't be raised. */
    @Inject(method = "startUsingItem", at = @At("HEAD"), cancellable = true)
    private void velvizo$blockShieldRaiseWhenBroken(
            InteractionHand hand, CallbackInfo ci) {
        // Only the stack in the hand being used is checked, so eating or other item use still
        // starts. Only stacks with the BLOCKS_ATTACKS component are stopped.
        if ((Object) this instanceof LocalPlayer p
                && Stamina.isGuardBroken()
                && p.getItemInHand(hand).has(
                        DataComponents.BLOCKS_ATTACKS)) ci.cancel();
    }
}
