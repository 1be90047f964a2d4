/*
 * Cancels Entity.handlePortal at its start whenever the entity is a player, so standing in a
 * portal does not move players on its own. Other entities keep the vanilla behavior.
 */
package com.velvizo.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Stops portals from auto-teleporting players. */
@Mixin(Entity.class)
public abstract class EntityPortalMixin {
    @Inject(method = "handlePortal", at = @At("HEAD"), cancellable = true)
    private void velvizo$noAutoPortal(CallbackInfo ci) {
        // The cast through Object is needed because, in Java's eyes, the mixin class is not
        // related to Player.
        if ((Object) this instanceof Player) ci.cancel();
    }
}
