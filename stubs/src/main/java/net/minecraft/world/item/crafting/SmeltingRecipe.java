/* Stand-in for Minecraft's SmeltingRecipe: a cooking recipe of a furnace. */
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(SlotDisplay ingredient, ItemStack result) {
        super(ingredient, result);
    }
    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMELTING;
    }
}
