/* Stand-in for Fabric API's PayloadTypeRegistry: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.networking.v1;

public class PayloadTypeRegistry {
}
