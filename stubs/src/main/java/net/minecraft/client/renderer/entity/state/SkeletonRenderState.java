/* Stand-in for Minecraft's SkeletonRenderState: only the members the mod calls, written from its calls. */
package net.minecraft.client.renderer.entity.state;

public class SkeletonRenderState extends LivingEntityRenderState {
}
