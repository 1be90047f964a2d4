/* Stand-in for Minecraft's EntityRenderDispatcher: the client's renderer for each entity type (the registered
 * ones, a plain one for vanilla living mobs) and the frame's extraction of an entity's render state. */
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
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

public class EntityRenderDispatcher {
    // The baked models renderers ask for: the wither skeleton's, down to its arms.
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(Map.of(ModelLayers.WITHER_SKELETON,
            new ModelPart(Map.of("right_arm", new ModelPart(Map.of()), "left_arm", new ModelPart(Map.of())))));
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    /** The renderer of the entity's type, or null for an unregistered non-living entity. */
    public EntityRenderer<?, ?> getRenderer(Entity entity) {
        return renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = EntityRendererRegistry.get(type);
            if (provider != null) return provider.create(context);
            return entity instanceof LivingEntity ? new MobRenderer(type) : null;
        });
    }

    /** What a frame draws the entity from, or null when it has no renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public EntityRenderState extract(Entity entity, float partialTick) {
        EntityRenderer r = getRenderer(entity);
        if (r == null) return null;
        EntityRenderState state = r.createRenderState();
        r.extractRenderState(entity, state, partialTick);
        return state;
    }

    // A vanilla mob's renderer: the living entity's state, its texture named after its type.
    private static final class MobRenderer extends LivingEntityRenderer<LivingEntity, LivingEntityRenderState, Void> {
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
        public Identifier getTextureLocation(LivingEntityRenderState state) {
            return texture;
        }
    }
}
