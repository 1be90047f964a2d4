/* Stand-in for Minecraft's ShapelessRecipe: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/**
 * Unlike vanilla, it has no matches check, and its ingredients are slot displays rather than
 * Ingredients.
 */
public class ShapelessRecipe implements CraftingRecipe {
    private final List<SlotDisplay> ingredients;
    private final ItemStack result;
    public ShapelessRecipe(List<SlotDisplay> ingredients, ItemStack result) {
        this.ingredients = List.copyOf(ingredients);
        this.result = result;
    }
    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }
    @Override
    public List<RecipeDisplay> display() {
        return List.of(new ShapelessCraftingRecipeDisplay(ingredients, new SlotDisplay.ItemStackSlotDisplay(result)));
    }
}
