/* Stand-in for Fabric API's ServerEntityEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

public class ServerEntityEvents {
}
