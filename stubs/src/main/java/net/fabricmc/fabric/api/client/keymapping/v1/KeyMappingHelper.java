/* Stand-in for Fabric API's KeyMappingHelper: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.keymapping.v1;

public class KeyMappingHelper {
}
