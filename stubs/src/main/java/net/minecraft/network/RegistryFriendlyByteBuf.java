/* Stand-in for Minecraft's RegistryFriendlyByteBuf: only the members the mod calls, written from its calls. */
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
