/*
 * Defines a custom payload with the id velvizo:light_bonfire, carrying a single long written as a
 * variable-length long.
 */
package com.velvizo.warp;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client asks to light the bonfire at the given campfire position. */
public record LightBonfirePayload(long pos) implements CustomPacketPayload {

    public static final Type<LightBonfirePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "light_bonfire"));

    /**
     * The wire form is just this one VAR_LONG, so sender and receiver must share this codec for
     * the bytes to decode.
     */
    public static final StreamCodec<ByteBuf, LightBonfirePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, LightBonfirePayload::pos,
            LightBonfirePayload::new);

    @Override
    public Type<LightBonfirePayload> type() {
        return TYPE;
    }
}
