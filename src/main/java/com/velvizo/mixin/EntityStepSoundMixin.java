package com.velvizo.mixin;

import com.velvizo.sound.FootstepSounds;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the local player's walking step sound with our own, based on the stepped-on block. */
@Mixin(Entity.class)
public class EntityStepSoundMixin {
    /**
     * Only the client's own player is redirected. Other players and mobs on this client keep
     * vanilla step sounds.
     */
    @Inject(method = "walkingStepSound", at = @At("HEAD"), cancellable = true)
    private void velvizo$dsFootstep(BlockPos pos, BlockState state, CallbackInfo ci) {
        if ((Object) this instanceof LocalPlayer p) {
            FootstepSounds.onStep(p, state);
            ci.cancel(); // vanilla step sound off for this entity
        }
    }
}
