/* Stand-in for Minecraft's CustomPacketPayload: only the members the mod calls, written from its calls. */
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
}
