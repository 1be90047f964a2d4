/* Stand-in for Minecraft's EntityRenderDispatcher: renderers built from the registered providers with the
 * host's baked model set, and each frame the render state of the entities near the camera extracted and
 * handed on (no world is drawn). */
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityRenderDispatcher {
    private static final double RANGE = 64.0;
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    // The baked model set: a humanoid part tree for each layer the renderers ask for.
    private static Map<ModelLayerLocation, ModelPart> bakedLayers() {
        Map<ModelLayerLocation, ModelPart> m = new HashMap<>();
        for (ModelLayerLocation layer : new ModelLayerLocation[] {ModelLayers.WITHER_SKELETON, ModelLayers.WITHER_SKELETON_ARMOR}) {
            Map<String, ModelPart> parts = new HashMap<>();
            for (String p : new String[] {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) parts.put(p, new ModelPart(Map.of()));
            m.put(layer, new ModelPart(parts));
        }
        return m;
    }

    /** The renderer of the entity's type, or null for a type without one here. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        EntityRendererProvider<?> provider = EntityRendererRegistry.provider(entity.getType());
        if (provider == null) return null;
        return (EntityRenderer<? super T, ?>) renderers.computeIfAbsent(entity.getType(),
                t -> provider.create(new EntityRendererProvider.Context(bakedLayers())));
    }

    /** One frame: each entity within range of the camera gets its state extracted and submitted. */
    public void render(Level level, Entity camera, float partialTick) {
        for (Entity e : level.getEntities(camera, camera.getBoundingBox().inflate(RANGE), Entity::isAlive)) {
            EntityRenderer<? super Entity, ?> r = getRenderer(e);
            if (r != null) extractAndSubmit(r, e, partialTick);
        }
    }

    private static <S extends EntityRenderState> void extractAndSubmit(EntityRenderer<? super Entity, S> r, Entity e, float partialTick) {
        S state = r.createRenderState();
        r.extractRenderState(e, state, partialTick);
        r.submit(state);
    }
}
