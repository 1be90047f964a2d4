/* Stand-in for Minecraft's ShapedRecipe: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/** A width x height pattern: one slot per cell, row by row (SlotDisplay.Empty for blank cells). */
public class ShapedRecipe implements CraftingRecipe {
    private final int width, height;
    private final List<SlotDisplay> cells;
    private final ItemStack result;
    public ShapedRecipe(int width, int height, List<SlotDisplay> cells, ItemStack result) {
        if (cells.size() != width * height) throw new IllegalArgumentException("pattern is not " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.cells = List.copyOf(cells);
        this.result = result;
    }
    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }
    @Override
    public List<RecipeDisplay> display() {
        return List.of(new ShapedCraftingRecipeDisplay(width, height, cells, new SlotDisplay.ItemStackSlotDisplay(result)));
    }
}
