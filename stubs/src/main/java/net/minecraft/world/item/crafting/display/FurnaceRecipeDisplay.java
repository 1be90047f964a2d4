/* Stand-in for Minecraft's FurnaceRecipeDisplay: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

public record FurnaceRecipeDisplay(SlotDisplay ingredient, SlotDisplay result) implements RecipeDisplay {
}
