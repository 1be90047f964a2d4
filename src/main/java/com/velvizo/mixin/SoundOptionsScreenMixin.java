/*
 * Appends a slider for the mod's audio volume to the end of the vanilla sound options list when
 * that screen builds its options, reading the starting level from MsAudio and writing each change
 * back through it.
 */
package com.velvizo.mixin;

import com.velvizo.sound.MsAudio;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Appends a "VelviZo Audio" slider to the vanilla sound options screen, driving
 *  {@link MsAudio#set}. */
@Mixin(SoundOptionsScreen.class)
public abstract class SoundOptionsScreenMixin {

    @Inject(method = "addOptions", at = @At("TAIL"))
    private void velvizo$addAudioSlider(CallbackInfo ci) {
        // The slider holds a unit double from 0 to 1, shown as a rounded percent, so 0.456
        // displays as 46%; the value is narrowed to float before being passed to MsAudio.set.
        OptionInstance<Double> ms = new OptionInstance<>(
                "velvizo.options.audio",
                OptionInstance.noTooltip(),
                (caption, v) -> Component.literal("VelviZo Audio: " + (int) Math.round(v * 100.0) + "%"),
                OptionInstance.UnitDouble.INSTANCE,
                (double) MsAudio.volume(),
                v -> MsAudio.set(v.floatValue()));
        ((OptionsSubScreenAccessor) this).velvizo$list().addBig(ms);
    }
}
