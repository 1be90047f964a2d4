/* Stand-in for Minecraft's ShapedCraftingRecipeDisplay: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record ShapedCraftingRecipeDisplay(int width, int height, List<SlotDisplay> ingredients, SlotDisplay result)
        implements RecipeDisplay {
}
