/* Stand-in for Fabric API's FabricDefaultAttributeRegistry: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.object.builder.v1.entity;

public class FabricDefaultAttributeRegistry {
}
