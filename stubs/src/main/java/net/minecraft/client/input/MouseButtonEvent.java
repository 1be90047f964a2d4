/* Stand-in for Minecraft's MouseButtonEvent: only the members the mod calls, written from its calls. */
package net.minecraft.client.input;

// x, y in GUI pixels; button is a GLFW mouse button (0 left, 1 right).
public record MouseButtonEvent(double x, double y, int button) {}
