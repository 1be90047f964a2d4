/* Stand-in for Minecraft's LevelData: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.storage;

public interface LevelData {
}
