/* Stand-in for Minecraft's Mob: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

public class Mob {
}
