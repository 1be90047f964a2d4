/* Stand-in for Minecraft's ModelLayerLocation (type of the ModelLayers constants the mod uses). */
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
}
