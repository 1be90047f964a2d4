/*
 * Holds one selected index per group and defines the two encodings it travels in: a named-field
 * codec for saving and a var-int stream codec for network sync. Both read and write the three
 * fields in the same order and rebuild through the canonical constructor. Neither bounds the
 * indices, so out-of-range values pass through unchanged.
 */
package com.velvizo.inv;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The selected index within each group (right hand, left hand, quick slots).
 * Defaults to index 0 in each group.
 */
public record ActiveSelection(int rightHand, int leftHand, int quick) {
    /**
     * The starting value, which picks the first slot of every group.
     */
    public static final ActiveSelection DEFAULT = new ActiveSelection(0, 0, 0);

    public static final Codec<ActiveSelection> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("rightHand").forGetter(ActiveSelection::rightHand),
            Codec.INT.fieldOf("leftHand").forGetter(ActiveSelection::leftHand),
            Codec.INT.fieldOf("quick").forGetter(ActiveSelection::quick)
    ).apply(i, ActiveSelection::new));

    public static final StreamCodec<ByteBuf, ActiveSelection> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ActiveSelection::rightHand,
            ByteBufCodecs.VAR_INT, ActiveSelection::leftHand,
            ByteBufCodecs.VAR_INT, ActiveSelection::quick,
            ActiveSelection::new
    );
}
