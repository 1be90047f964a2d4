/* Stand-in for Minecraft's GameRule: a typed key into GameRules. */
package net.minecraft.world.level.gamerules;

public final class GameRule<T> {
}
