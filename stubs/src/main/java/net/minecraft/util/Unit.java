/* Stand-in for Minecraft's Unit: only the members the mod calls, written from its calls. */
package net.minecraft.util;

public enum Unit {
}
