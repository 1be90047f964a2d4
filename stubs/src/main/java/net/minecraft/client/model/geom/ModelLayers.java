/* Stand-in for Minecraft's ModelLayers: only the members the mod calls, written from its calls. */
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public class ModelLayers {
    public static final ModelLayerLocation WITHER_SKELETON =
            new ModelLayerLocation(Identifier.withDefaultNamespace("wither_skeleton"), "main");
    public static final ModelLayerLocation WITHER_SKELETON_ARMOR =
            new ModelLayerLocation(Identifier.withDefaultNamespace("wither_skeleton"), "armor");
}
