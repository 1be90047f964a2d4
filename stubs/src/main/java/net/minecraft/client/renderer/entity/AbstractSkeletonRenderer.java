/* Stand-in for Minecraft's AbstractSkeletonRenderer: only the members the mod calls, written from its calls. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;

public abstract class AbstractSkeletonRenderer<T extends AbstractSkeleton, S extends SkeletonRenderState>
        extends LivingEntityRenderer<T, S, SkeletonModel<S>> {
    protected AbstractSkeletonRenderer(EntityRendererProvider.Context ctx, ModelLayerLocation armorLayer,
            SkeletonModel<S> model) {
        super(ctx, model); // the armor layer only matters for drawing, which the stand-in doesn't do
    }
}
