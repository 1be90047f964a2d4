/* Stand-in for Minecraft's EntityType: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

public class EntityType {
}
