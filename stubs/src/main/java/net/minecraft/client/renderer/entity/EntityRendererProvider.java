/* Stand-in for Minecraft's EntityRendererProvider: only the members the mod calls, written from its calls. */
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context ctx);

    class Context {
        // The baked model set the host loaded, by layer.
        private final Map<ModelLayerLocation, ModelPart> bakedLayers;

        public Context(Map<ModelLayerLocation, ModelPart> bakedLayers) {
            this.bakedLayers = bakedLayers;
        }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            ModelPart p = bakedLayers.get(layer);
            if (p == null) throw new IllegalArgumentException("No model for layer " + layer);
            return p;
        }
    }
}
