/* Stand-in for Minecraft's BlocksAttacks: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.component;

public class BlocksAttacks {
}
