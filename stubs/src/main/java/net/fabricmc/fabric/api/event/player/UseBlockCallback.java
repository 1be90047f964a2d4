/* Stand-in for Fabric API's UseBlockCallback: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.event.player;

public class UseBlockCallback {
}
