/* Stand-in for Minecraft's RecipeManager: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

/** The server's loaded recipes, in load order. */
public final class RecipeManager {
    private final List<RecipeHolder<?>> recipes;
    public RecipeManager(Collection<RecipeHolder<?>> recipes) {
        this.recipes = List.copyOf(recipes);
    }
    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }
}
