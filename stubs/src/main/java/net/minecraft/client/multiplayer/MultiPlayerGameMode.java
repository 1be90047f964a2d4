/* Stand-in for Minecraft's MultiPlayerGameMode: only the members the mod calls, written from its calls. */
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
}
