/* Stand-in for Minecraft's SmokingRecipe: a cooking recipe of a smoker. */
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class SmokingRecipe extends AbstractCookingRecipe {
    public SmokingRecipe(SlotDisplay ingredient, ItemStack result) {
        super(ingredient, result);
    }
    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMOKING;
    }
}
