/* Stand-in for Minecraft's SoundSource: only the members the mod calls, written from its calls. */
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, PLAYERS, UI
}
