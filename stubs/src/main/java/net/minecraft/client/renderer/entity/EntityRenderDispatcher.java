/* Stand-in for Minecraft's EntityRenderDispatcher: the client's renderer for each entity type (the registered
 * ones, a plain one for vanilla living mobs) and, each frame, the render state of the entities near the camera
 * extracted and their models posed (no world is drawn). */
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntityRenderDispatcher {
    private static final double RANGE = 64.0;
    // The baked models renderers ask for: the wither skeleton's, down to its arms.
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(Map.of(ModelLayers.WITHER_SKELETON,
            new ModelPart(Map.of("right_arm", new ModelPart(Map.of()), "left_arm", new ModelPart(Map.of())))));
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    /** The renderer of the entity's type, or null for an unregistered non-living entity. */
    public EntityRenderer<?, ?> getRenderer(Entity entity) {
        return renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = EntityRendererRegistry.provider(type);
            if (provider != null) return provider.create(context);
            return entity instanceof LivingEntity ? new MobRenderer(type) : null;
        });
    }

    /** One frame: each entity within range of the camera gets its state extracted and handed on; the states come back. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Entity, EntityRenderState> render(Level level, Entity camera, float partialTick) {
        Map<Entity, EntityRenderState> states = new LinkedHashMap<>();
        for (Entity e : level.getEntities(camera, camera.getBoundingBox().inflate(RANGE), Entity::isAlive)) {
            EntityRenderer r = getRenderer(e);
            if (r == null) continue;
            EntityRenderState state = r.createRenderState();
            r.extractRenderState(e, state, partialTick);
            r.submit(state);
            states.put(e, state);
        }
        return states;
    }

    // A vanilla mob's renderer: the living entity's state, its texture named after its type (no model).
    private static final class MobRenderer extends LivingEntityRenderer<LivingEntity, LivingEntityRenderState, net.minecraft.client.model.EntityModel<LivingEntityRenderState>> {
        private final Identifier texture;
        MobRenderer(EntityType<?> type) {
            super(null, null);
            texture = Identifier.withDefaultNamespace("textures/entity/" + type + ".png");
        }
        @Override
        public LivingEntityRenderState createRenderState() {
            return new LivingEntityRenderState();
        }
        @Override
        public void submit(LivingEntityRenderState state) {
        }
        @Override
        public Identifier getTextureLocation(LivingEntityRenderState state) {
            return texture;
        }
    }
}
