package com.velvizo.mixin;

import com.velvizo.inv.RingEffects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Rings: scale how fast the player digs by multiplying the vanilla destroy speed on RETURN;
 *  non-positive speeds are left alone. */
@Mixin(Player.class)
public class PlayerMiningMixin {

    @Inject(method = "getDestroySpeed", at = @At("RETURN"), cancellable = true)
    private void velvizo$strengthMining(BlockState state,
                                          CallbackInfoReturnable<Float> cir) {
        float base = cir.getReturnValueF();
        // Multiplying would leave zero unchanged.
        if (base <= 0f) return;   // non-positive speed: leave untouched
        float mult = RingEffects.effectiveStats((Player) (Object) this)
                .miningSpeedMultiplier();
        // Example: base 4.0 with a 1.5 multiplier digs at 6.0; a multiplier of exactly 1 leaves
        // the value as it is.
        if (mult != 1f) cir.setReturnValue(base * mult);
    }
}
