/* Stand-in for Minecraft's SimpleSoundInstance: only the members the mod calls, written from its calls. */
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance {
}
