/* Stand-in for Minecraft's MouseButtonEvent: only the members the mod calls, written from its calls. */
package net.minecraft.client.input;

public class MouseButtonEvent {
}
