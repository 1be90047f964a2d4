/* Stand-in for Fabric API's ServerPlayConnectionEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.networking.v1;

public class ServerPlayConnectionEvents {
}
