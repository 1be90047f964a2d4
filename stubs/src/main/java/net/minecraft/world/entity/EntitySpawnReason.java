/* Stand-in for Minecraft's EntitySpawnReason: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND
}
