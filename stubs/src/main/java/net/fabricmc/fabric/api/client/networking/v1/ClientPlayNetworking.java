/* Stand-in for Fabric API's ClientPlayNetworking: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.networking.v1;

public class ClientPlayNetworking {
}
