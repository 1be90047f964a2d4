/* Stand-in for Minecraft's SmokerBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

public class SmokerBlock {
}
