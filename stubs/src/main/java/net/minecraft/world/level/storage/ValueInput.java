/* Stand-in for Minecraft's ValueInput: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.storage;

public interface ValueInput {
}
