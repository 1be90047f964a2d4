/* Stand-in for Minecraft's MinecraftServer: only the members the mod calls, written from its calls. */
package net.minecraft.server;

public class MinecraftServer {
}
