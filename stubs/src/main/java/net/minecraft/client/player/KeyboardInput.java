/* Stand-in for Minecraft's KeyboardInput: only the members the mod calls, written from its calls. */
package net.minecraft.client.player;

public class KeyboardInput {
}
