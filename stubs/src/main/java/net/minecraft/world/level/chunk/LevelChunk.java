/* Stand-in for Minecraft's LevelChunk: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
