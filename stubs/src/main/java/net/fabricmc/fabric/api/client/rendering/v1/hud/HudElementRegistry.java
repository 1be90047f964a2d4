/* Stand-in for Fabric API's HudElementRegistry: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

public class HudElementRegistry {
}
