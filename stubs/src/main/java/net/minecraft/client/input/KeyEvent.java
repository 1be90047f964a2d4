/* Stand-in for Minecraft's KeyEvent: only the members the mod calls, written from its calls. */
package net.minecraft.client.input;

// key is a GLFW key code.
public record KeyEvent(int key) {}
