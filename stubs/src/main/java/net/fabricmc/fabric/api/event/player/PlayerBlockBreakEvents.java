/* Stand-in for Fabric API's PlayerBlockBreakEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.event.player;

public class PlayerBlockBreakEvents {
}
