/* Stand-in for Minecraft's Unit: only the members the mod calls, written from its calls. */
package net.minecraft.util;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.Map;
import net.minecraft.network.codec.StreamCodec;

public enum Unit {
    INSTANCE;
    /** Saved as an empty record, sent as zero bytes. */
    public static final Codec<Unit> CODEC = Codec.of(u -> Map.of(), o -> INSTANCE);
    public static final StreamCodec<ByteBuf, Unit> STREAM_CODEC = StreamCodec.unit(INSTANCE);
}
