/* Stand-in for Minecraft's Recipe: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

public interface Recipe<I> {
    /** The output for this input (a fresh stack; the input is not checked against the recipe). */
    ItemStack assemble(I input);
    RecipeType<?> getType();
    List<RecipeDisplay> display();
}
