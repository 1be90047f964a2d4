/* Stand-in for Minecraft's Recipe: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

public interface Recipe {
}
