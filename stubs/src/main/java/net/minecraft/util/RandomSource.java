/* Stand-in for Minecraft's RandomSource: only the members the mod calls, written from its calls. */
package net.minecraft.util;

public interface RandomSource {
}
