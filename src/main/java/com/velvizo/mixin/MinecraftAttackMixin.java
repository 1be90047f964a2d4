package com.velvizo.mixin;

import com.velvizo.combat.Melee;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The attack input with a sword or axe in the main hand starts a souls swing ({@link Melee})
 * instead of the vanilla attack; other items attack as before.
 */
@Mixin(Minecraft.class)
public class MinecraftAttackMixin {

    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void velvizo$soulsSwing(CallbackInfoReturnable<Boolean> cir) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !Melee.isWeaponEquipped(mc.player)) return;
        Melee.onAttackClick();
        cir.setReturnValue(false);
    }
}
