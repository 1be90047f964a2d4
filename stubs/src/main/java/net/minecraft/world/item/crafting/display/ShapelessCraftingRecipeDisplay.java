/* Stand-in for Minecraft's ShapelessCraftingRecipeDisplay: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record ShapelessCraftingRecipeDisplay(List<SlotDisplay> ingredients, SlotDisplay result) implements RecipeDisplay {
}
