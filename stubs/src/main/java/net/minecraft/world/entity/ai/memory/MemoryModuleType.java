/* Stand-in for Minecraft's MemoryModuleType: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType {
}
