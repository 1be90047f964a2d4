/*
 * Defines a one-field custom payload with the id velvizo:rest, carrying a single long.
 */
package com.velvizo.stats;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client asks the server to rest at the bonfire at the given position. */
public record RestPayload(long pos) implements CustomPacketPayload {

    public static final Type<RestPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "rest"));

    /**
     * The long is sent as a VAR_LONG: small non-negative values take few bytes, while any negative
     * value takes the full ten.
     */
    public static final StreamCodec<ByteBuf, RestPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, RestPayload::pos,
            RestPayload::new);

    @Override
    public Type<RestPayload> type() {
        return TYPE;
    }
}
