/* Stand-in for Minecraft's Inventory: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.player;

public class Inventory {
}
