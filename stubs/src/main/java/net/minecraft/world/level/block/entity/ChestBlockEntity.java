/* Stand-in for Minecraft's ChestBlockEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity {
}
