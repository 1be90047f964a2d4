/* Stand-in for Minecraft's CraftingRecipe: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}
