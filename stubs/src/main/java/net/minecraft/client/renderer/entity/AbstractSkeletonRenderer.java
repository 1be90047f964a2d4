/* Stand-in for Minecraft's AbstractSkeletonRenderer: only the members the mod calls, written from its calls. */
package net.minecraft.client.renderer.entity;

public class AbstractSkeletonRenderer {
}
