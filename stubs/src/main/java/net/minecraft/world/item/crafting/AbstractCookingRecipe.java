/* Stand-in for Minecraft's AbstractCookingRecipe: one input slot cooked into one result; its furnace,
 * blast furnace and smoker kinds differ only in their recipe type. */
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final SlotDisplay ingredient;
    private final ItemStack result;
    protected AbstractCookingRecipe(SlotDisplay ingredient, ItemStack result) {
        this.ingredient = ingredient;
        this.result = result;
    }
    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        return result.copy();
    }
    @Override
    public List<RecipeDisplay> display() {
        return List.of(new FurnaceRecipeDisplay(ingredient, new SlotDisplay.ItemStackSlotDisplay(result)));
    }
}
