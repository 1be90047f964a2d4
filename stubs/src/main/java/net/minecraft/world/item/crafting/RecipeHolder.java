/* Stand-in for Minecraft's RecipeHolder: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {
}
