/* Stand-in for Minecraft's ServerPlayer: only the members the mod calls, written from its calls. */
package net.minecraft.server.level;

public class ServerPlayer {
}
