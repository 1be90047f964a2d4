/*
 * Runs after KeyboardInput.tick has filled in the movement vector, then rescales that vector
 * through ClientInputAccessor. The factor is the melee factor times the equip-load factor, forced
 * to zero while a transition is frozen or the player is staggered.
 */
package com.velvizo.mixin;

import com.velvizo.combat.Melee;
import com.velvizo.hud.Transition;
import com.velvizo.inv.EquipLoad;
import com.velvizo.stats.Stats;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Scales movement input by the swing and equip-load factors; stagger and transitions root the player. */
@Mixin(KeyboardInput.class)
public abstract class KeyboardInputMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void velvizo$slowWhileSwinging(CallbackInfo ci) {
        LocalPlayer player =
                Minecraft.getInstance().player;
        // The melee factor applies even when no player is loaded. For example, 0.5 from a swing
        // times 0.8 from equip load gives 0.4, so full forward input becomes 0.4.
        float f = Melee.moveFactor();
        if (player != null) f *= EquipLoad.moveFactor(player);
        if (Transition.isFrozen()
                || (player != null && Stats.getStagger(player) > 0)) f = 0f;
        // A factor of 1 or more leaves input untouched, so this hook can only slow movement, never
        // speed it up.
        if (f >= 1.0f) return;
        ClientInputAccessor self = (ClientInputAccessor) this;
        Vec2 v = self.velvizo$getMoveVector();
        // Scaling keeps the direction, and a factor of 0 zeroes both axes.
        if (v != null) self.velvizo$setMoveVector(v.scale(f));
    }
}
