/* Stand-in for Minecraft's Item: only the members the mod calls, written from its calls. */
package net.minecraft.world.item;

public class Item {
}
