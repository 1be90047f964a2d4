/* Stand-in for Minecraft's Consumable: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.component;

public class Consumable {
}
