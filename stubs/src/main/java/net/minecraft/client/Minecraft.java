/* Stand-in for Minecraft's Minecraft: only the members the mod calls, written from its calls. */
package net.minecraft.client;

public class Minecraft {
}
