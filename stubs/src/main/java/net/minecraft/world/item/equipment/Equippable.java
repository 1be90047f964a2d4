/* Stand-in for Minecraft's Equippable: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.equipment;

public class Equippable {
}
