/* Stand-in for Minecraft's SlotDisplay: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

public interface SlotDisplay {
}
