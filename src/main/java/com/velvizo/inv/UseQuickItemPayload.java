package com.velvizo.inv;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server: use the currently selected quick item. */
public record UseQuickItemPayload() implements CustomPacketPayload {
    public static final Type<UseQuickItemPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "use_quick_item"));

    /** Zero fields, so a single shared instance. */
    public static final StreamCodec<ByteBuf, UseQuickItemPayload> CODEC =
            StreamCodec.unit(new UseQuickItemPayload());

    @Override
    public Type<UseQuickItemPayload> type() {
        return TYPE;
    }
}
