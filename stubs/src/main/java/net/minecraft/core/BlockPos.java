/* Stand-in for Minecraft's BlockPos: only the members the mod calls, written from its calls. */
package net.minecraft.core;

public class BlockPos {
}
