/* Stand-in for Minecraft's RandomizableContainerBlockEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block.entity;

public class RandomizableContainerBlockEntity {
}
