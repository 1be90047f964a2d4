/* Stand-in for Minecraft's BlastingRecipe: a cooking recipe of a blast furnace. */
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class BlastingRecipe extends AbstractCookingRecipe {
    public BlastingRecipe(SlotDisplay ingredient, ItemStack result) {
        super(ingredient, result);
    }
    @Override
    public RecipeType<?> getType() {
        return RecipeType.BLASTING;
    }
}
