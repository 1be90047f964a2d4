/* Stand-in for Minecraft's Items: only the members the mod calls, written from its calls. */
package net.minecraft.world.item;

public class Items {
}
