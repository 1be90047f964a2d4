/* Stand-in for Minecraft's Vindicator: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.monster.illager;

public class Vindicator {
}
