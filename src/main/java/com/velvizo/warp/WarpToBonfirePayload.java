/*
 * Defines the client-to-server packet that carries a dimension name and a long identifying the
 * campfire, plus the codec that serializes it.
 */
package com.velvizo.warp;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * C2S request to warp the player to the bonfire given by {@code campfire} in {@code dimension}.
 */
public record WarpToBonfirePayload(String dimension, long campfire) implements CustomPacketPayload {
    /**
     * The receiving side must register its handler under this same id, "velvizo:warp_to_bonfire".
     */
    public static final Type<WarpToBonfirePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("velvizo", "warp_to_bonfire"));

    /**
     * Writes the dimension as a UTF-8 string and then the campfire as a variable-length long, and
     * reads them back in that order, so both ends must agree on the field order.
     */
    public static final StreamCodec<ByteBuf, WarpToBonfirePayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, WarpToBonfirePayload::dimension,
                    ByteBufCodecs.VAR_LONG,    WarpToBonfirePayload::campfire,
                    WarpToBonfirePayload::new
            );

    @Override
    public Type<WarpToBonfirePayload> type() {
        return TYPE;
    }
}
