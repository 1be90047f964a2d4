/* Stand-in for Minecraft's Rarity: only the members the mod calls, written from its calls. */
package net.minecraft.world.item;

public enum Rarity {
    RARE
}
