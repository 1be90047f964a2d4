/* Stand-in for Fabric API's ServerPlayerEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.entity.event.v1;

public class ServerPlayerEvents {
}
