/* Stand-in for Minecraft's LivingEntityRenderer: only the members the mod calls, written from its calls. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> {
    protected final M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context ctx, M model) {
        super(ctx);
        this.model = model;
    }

    // Mixin target (LivingEntityRendererMixin, TAIL).
    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
    }

    public M getModel() {
        return model;
    }

    // The model takes the frame's pose from the state (drawing it is left out).
    @Override
    public void submit(S state) {
        model.setupAnim(state);
    }

    public abstract Identifier getTextureLocation(S state);
}
