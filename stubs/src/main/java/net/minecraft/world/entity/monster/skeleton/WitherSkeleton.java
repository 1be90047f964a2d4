/* Stand-in for Minecraft's WitherSkeleton: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.monster.skeleton;

public class WitherSkeleton {
}
