/* Stand-in for Minecraft's CraftingInput: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting;

public class CraftingInput {
}
