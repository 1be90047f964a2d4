package com.velvizo.warp;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * C2S: asks the server to send the player through a Nether/End portal near them.
 */
public record UsePortalPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<UsePortalPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("velvizo", "use_portal"));

    /**
     * No fields are sent; the unit codec writes no bytes and decodes to this one shared instance.
     */
    public static final StreamCodec<ByteBuf, UsePortalPayload> CODEC = StreamCodec.unit(new UsePortalPayload());

    @Override
    public Type<UsePortalPayload> type() {
        return TYPE;
    }
}
