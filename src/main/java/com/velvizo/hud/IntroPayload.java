package com.velvizo.hud;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Data-less signal ({@code velvizo:intro}) for the intro hint; the payload's mere
 * arrival is the signal.
 */
public record IntroPayload() implements CustomPacketPayload {
    /**
     * The id that tags this payload on the custom-packet channel.
     */
    public static final Type<IntroPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("velvizo", "intro"));
    /**
     * A unit codec writes no bytes and decodes to this single instance, so the packet carries no
     * data.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, IntroPayload> CODEC =
            StreamCodec.unit(new IntroPayload());

    @Override
    public Type<IntroPayload> type() {
        return TYPE;
    }
}
