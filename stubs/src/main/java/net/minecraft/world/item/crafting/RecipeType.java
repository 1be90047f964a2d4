/* Stand-in for Minecraft's RecipeType: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

/** Recipe kinds, compared by identity. */
public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();
    public static final RecipeType<Recipe<?>> SMELTING = new RecipeType<>();
    public static final RecipeType<Recipe<?>> BLASTING = new RecipeType<>();
    public static final RecipeType<Recipe<?>> SMOKING = new RecipeType<>();
    private RecipeType() {}
}
