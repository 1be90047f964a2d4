/* Stand-in for Minecraft's ClientInput: only the members the mod calls, written from its calls. */
package net.minecraft.client.player;

public class ClientInput {
}
