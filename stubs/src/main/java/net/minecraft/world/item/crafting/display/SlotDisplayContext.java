/* Stand-in for Minecraft's SlotDisplayContext: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

public class SlotDisplayContext {
}
