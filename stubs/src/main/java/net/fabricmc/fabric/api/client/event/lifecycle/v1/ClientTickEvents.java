/* Stand-in for Fabric API's ClientTickEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

public class ClientTickEvents {
}
