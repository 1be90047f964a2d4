/* Stand-in for Minecraft's ServerLevel: only the members the mod calls, written from its calls. */
package net.minecraft.server.level;

public class ServerLevel {
}
