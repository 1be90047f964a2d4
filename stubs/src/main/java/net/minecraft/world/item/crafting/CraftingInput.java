/* Stand-in for Minecraft's CraftingInput: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

/** The crafting grid's contents; only the empty grid is used so far. */
public final class CraftingInput {
    public static final CraftingInput EMPTY = new CraftingInput();
    private CraftingInput() {}
}
