package com.velvizo.warp;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server tells the client a bonfire just lit (shows the "Bonfire Lit" title). */
public record BonfireLitPayload() implements CustomPacketPayload {

    public static final Type<BonfireLitPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "bonfire_lit"));

    public static final StreamCodec<ByteBuf, BonfireLitPayload> CODEC = StreamCodec.unit(new BonfireLitPayload());

    @Override
    public Type<BonfireLitPayload> type() {
        return TYPE;
    }
}
