/* Stand-in for Minecraft's Registry: only the members the mod calls, written from its calls. */
package net.minecraft.core;

public interface Registry {
}
