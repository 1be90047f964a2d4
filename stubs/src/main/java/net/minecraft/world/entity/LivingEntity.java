/* Stand-in for Minecraft's LivingEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

public class LivingEntity {
}
