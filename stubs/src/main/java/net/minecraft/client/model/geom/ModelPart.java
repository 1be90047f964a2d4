/* Stand-in for Minecraft's ModelPart: only the members the mod calls, written from its calls. */
package net.minecraft.client.model.geom;

public class ModelPart {
}
