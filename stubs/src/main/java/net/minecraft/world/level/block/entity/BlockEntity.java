/* Stand-in for Minecraft's BlockEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
