/* Stand-in for Minecraft's BlastFurnaceBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

public class BlastFurnaceBlock {
}
