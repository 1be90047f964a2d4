/* Stand-in for Minecraft's MouseHandler: only the members the mod calls, written from its calls. */
package net.minecraft.client;

public class MouseHandler {
}
