/* Stand-in for Minecraft's EntityRendererProvider: only the members the mod calls, written from its calls. */
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider {
}
