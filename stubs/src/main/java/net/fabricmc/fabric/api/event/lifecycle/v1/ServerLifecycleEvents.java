/* Stand-in for Fabric API's ServerLifecycleEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

public class ServerLifecycleEvents {
}
