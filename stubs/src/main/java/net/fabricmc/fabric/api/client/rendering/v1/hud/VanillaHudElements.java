/* Stand-in for Fabric API's VanillaHudElements: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

public class VanillaHudElements {
}
