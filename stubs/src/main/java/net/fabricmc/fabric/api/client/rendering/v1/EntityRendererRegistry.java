/* Stand-in for Fabric API's EntityRendererRegistry: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.rendering.v1;

public class EntityRendererRegistry {
}
