/*
 * Renders the Black Wither Skeleton with the vanilla wither-skeleton texture, armor layer and
 * model geometry. Each frame, extractRenderState copies the entity's attack pose into a
 * BlackWitherRenderState, and BlackWitherModel reads it to pose the arms.
 */
package com.velvizo.client;

import com.velvizo.entity.BlackWitherSkeleton;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractSkeletonRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public class BlackWitherRenderer
        extends AbstractSkeletonRenderer<BlackWitherSkeleton, BlackWitherRenderState> {

    private static final Identifier TEXTURE =
            Identifier.withDefaultNamespace("textures/entity/skeleton/wither_skeleton.png");

    public BlackWitherRenderer(EntityRendererProvider.Context ctx) {
        // The model is baked from the wither-skeleton layer, so its proportions match that mob.
        super(ctx, ModelLayers.WITHER_SKELETON_ARMOR, new BlackWitherModel(ctx.bakeLayer(ModelLayers.WITHER_SKELETON)));
    }

    @Override
    public BlackWitherRenderState createRenderState() {
        return new BlackWitherRenderState();
    }

    @Override
    public void extractRenderState(BlackWitherSkeleton entity, BlackWitherRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // If this copy is skipped, attackPose stays 0 and the model shows only the idle pose.
        state.attackPose = entity.getAttackPose();
    }

    @Override
    public Identifier getTextureLocation(BlackWitherRenderState state) {
        return TEXTURE;
    }
}
