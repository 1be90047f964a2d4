/* Stand-in for Minecraft's ClientLevel: only the members the mod calls, written from its calls. */
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
