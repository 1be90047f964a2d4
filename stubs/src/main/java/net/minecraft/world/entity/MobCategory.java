/* Stand-in for Minecraft's MobCategory: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
