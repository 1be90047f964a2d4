package com.velvizo.hud;

import com.velvizo.sound.MsAudio;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;

/**
 * UI / transition sounds, played as UI sound instances and scaled by {@link MsAudio#volume()}.
 */
public final class UiSound {
	private UiSound() {}

	public static void play(SoundEvent sound) {
		// Default volume for UI clicks, before the global MsAudio scaling.
		play(sound, 0.25f);
	}

	public static void play(SoundEvent sound, float volume) {
		// Pitch is fixed at 1.0. The caller's volume is multiplied by the mod-wide volume.
		Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0f, volume * MsAudio.volume()));
	}
}
