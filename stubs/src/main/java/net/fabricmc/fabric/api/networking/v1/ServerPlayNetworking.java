/* Stand-in for Fabric API's ServerPlayNetworking: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.networking.v1;

public class ServerPlayNetworking {
}
