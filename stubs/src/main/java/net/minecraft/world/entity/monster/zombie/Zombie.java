/* Stand-in for Minecraft's Zombie: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.monster.zombie;

public class Zombie {
}
