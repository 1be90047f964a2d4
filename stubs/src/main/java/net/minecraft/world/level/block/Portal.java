/* Stand-in for Minecraft's Portal: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

public interface Portal {
}
