/* Stand-in for Minecraft's TeleportTransition: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.portal;

public class TeleportTransition {
}
