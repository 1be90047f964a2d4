/* Stand-in for Minecraft's RegistryFriendlyByteBuf: only the members the mod calls, written from its calls. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/** A view over another buffer's bytes (shared content, own read/write indices). */
@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
