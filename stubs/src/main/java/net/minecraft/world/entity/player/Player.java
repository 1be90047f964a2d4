/* Stand-in for Minecraft's Player: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.player;

public class Player {
}
