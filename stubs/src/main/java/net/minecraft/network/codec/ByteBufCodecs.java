/* Stand-in for Minecraft's ByteBufCodecs: only the members the mod calls, written from its calls. */
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
