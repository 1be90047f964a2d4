/* Stand-in for Minecraft's RecipeDisplay: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

/** How a recipe is shown: its slots, including the result. */
public interface RecipeDisplay {
    SlotDisplay result();
}
