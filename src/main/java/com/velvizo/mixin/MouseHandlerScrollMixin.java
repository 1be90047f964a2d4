package com.velvizo.mixin;

import com.velvizo.dev.DevMode;
import com.velvizo.hud.CycleFlash;
import com.velvizo.hud.UiSound;
import com.velvizo.inv.CycleSlotPayload;
import com.velvizo.sound.VelviZoSounds;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels scrolling in-game (no screen open) so the hotbar can't swap and cycles slot groups instead;
 * open screens are untouched.
 */
@Mixin(MouseHandler.class)
public class MouseHandlerScrollMixin {

    @Inject(method = "onScroll(JDD)V", at = @At("HEAD"), cancellable = true)
    private void velvizo$cycleSlots(long window, double xOffset, double yOffset, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // An open screen keeps vanilla scrolling, so lists in menus still scroll.
        if (mc.screen != null) return;           // open screen: vanilla scroll
        // With no player or with dev mode on, the hotbar scrolls as in vanilla.
        if (mc.player == null || DevMode.isOn(mc.player)) return;

        // Horizontal scroll only counts when there is no vertical scroll, which covers devices
        // that report sideways wheels.
        double scroll = yOffset != 0.0 ? yOffset : xOffset;
        if (scroll == 0.0) return;

        // Only the sign is used: a flick reported as 3.0 still cycles a single step.
        int dir = scroll > 0.0 ? 1 : -1;
        boolean alt = InputConstants.isKeyDown(mc.getWindow(), InputConstants.KEY_LALT)
                || InputConstants.isKeyDown(mc.getWindow(), InputConstants.KEY_RALT);
        boolean shift = InputConstants.isKeyDown(mc.getWindow(), InputConstants.KEY_LSHIFT)
                || InputConstants.isKeyDown(mc.getWindow(), InputConstants.KEY_RSHIFT);
        // Alt wins when Alt and Shift are both held.
        int group = alt ? 2 : shift ? 1 : 0;     // Alt → group 2, Shift → group 1, else group 0

        ClientPlayNetworking.send(new CycleSlotPayload(group, dir));
        CycleFlash.flash(group);                 // instant local flash
        UiSound.play(VelviZoSounds.SELECT);    // instant cycle tick, client-side
        // Cancelling here is what stops vanilla from changing the selected hotbar slot.
        ci.cancel();
    }
}
