package com.velvizo.warp;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** One lit bonfire a player has discovered: the dimension it's in (as an id string), the campfire's
 *  own position, the position the player stood at when lighting it, and the biome's display name. */
public record BonfireEntry(String dimension, long campfire, long rest, String biome) {

    public static final Codec<BonfireEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("dim").forGetter(BonfireEntry::dimension),
            Codec.LONG.fieldOf("campfire").forGetter(BonfireEntry::campfire),
            Codec.LONG.fieldOf("rest").forGetter(BonfireEntry::rest),
            Codec.STRING.fieldOf("biome").forGetter(BonfireEntry::biome)
    ).apply(i, BonfireEntry::new));

    public static final StreamCodec<ByteBuf, BonfireEntry> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, BonfireEntry::dimension,
            ByteBufCodecs.VAR_LONG, BonfireEntry::campfire,
            ByteBufCodecs.VAR_LONG, BonfireEntry::rest,
            ByteBufCodecs.STRING_UTF8, BonfireEntry::biome,
            BonfireEntry::new);

    public static final StreamCodec<ByteBuf, List<BonfireEntry>> LIST_STREAM_CODEC = STREAM_CODEC.apply(ByteBufCodecs.list());
}
