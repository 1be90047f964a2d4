/* Stand-in for Minecraft's SoundInstance: only the members the mod calls, written from its calls. */
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
