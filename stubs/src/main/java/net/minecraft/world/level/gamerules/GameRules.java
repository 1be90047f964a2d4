/* Stand-in for Minecraft's GameRules: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.gamerules;

public class GameRules {
}
