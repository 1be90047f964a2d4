/* Stand-in for Fabric API's ServerTickEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

public class ServerTickEvents {
}
