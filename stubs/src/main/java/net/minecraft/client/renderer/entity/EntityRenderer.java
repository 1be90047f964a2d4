/* Stand-in for Minecraft's EntityRenderer (base of the renderers the mod uses): only what they need. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context ctx) {
    }

    public abstract S createRenderState();

    // Hands the extracted state on to be drawn; what is drawn is left out.
    public void submit(S state) {
    }

    // Copies what a frame needs from the entity into the reusable state: a custom name floats over the head.
    public void extractRenderState(T entity, S state, float partialTick) {
        state.nameTag = entity.hasCustomName() ? entity.getName() : null;
        state.nameTagAttachment = state.nameTag == null ? null : new Vec3(0.0, entity.getBbHeight(), 0.0);
    }
}
