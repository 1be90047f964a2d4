/* Stand-in for Minecraft's Biome: the mod only names it as the type of a level's biome entries. */
package net.minecraft.world.level.biome;

public class Biome {
}
