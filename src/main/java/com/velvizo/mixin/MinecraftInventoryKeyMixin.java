/*
 * Hooks the start of Minecraft.setScreen. When the vanilla InventoryScreen is about to open and
 * the player is not in dev mode, it plays the OK UI sound and opens SoulsInventoryScreen in its
 * place. It then cancels the original call.
 */
package com.velvizo.mixin;

import com.velvizo.dev.DevMode;
import com.velvizo.hud.SoulsInventoryScreen;
import com.velvizo.hud.UiSound;
import com.velvizo.sound.VelviZoSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Opening the vanilla inventory shows our inventory screen instead, unless dev mode is on
 * for the player.
 */
@Mixin(Minecraft.class)
public class MinecraftInventoryKeyMixin {

    @Inject(method = "setScreen", at = @At("HEAD"), cancellable = true)
    private void velvizo$redirectInventory(Screen next, CallbackInfo ci) {
        // With no player loaded, or with dev mode on, the vanilla screen opens unchanged.
        if (next instanceof InventoryScreen
                && Minecraft.getInstance().player != null
                && !DevMode.isOn(Minecraft.getInstance().player)) {
            UiSound.play(VelviZoSounds.OK);
            Minecraft.getInstance().setScreen(new SoulsInventoryScreen());
            // The original call is cancelled after the nested setScreen, so the vanilla inventory
            // does not replace the new screen.
            ci.cancel();
        }
    }
}
