/* Stand-in for Minecraft's SkeletonModel: only the members the mod calls, written from its calls. */
package net.minecraft.client.model.monster.skeleton;

public class SkeletonModel {
}
