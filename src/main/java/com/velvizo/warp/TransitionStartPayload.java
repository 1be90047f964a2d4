package com.velvizo.warp;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * S2C: sent at the start of a warp or death respawn transition.
 *
 * @param death true for a death respawn; false for a warp.
 */
public record TransitionStartPayload(boolean death) implements CustomPacketPayload {
    /**
     * The client must register its receiver under this same type id, "velvizo:transition_start".
     */
    public static final CustomPacketPayload.Type<TransitionStartPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("velvizo", "transition_start"));

    /**
     * The wire form is a single boolean; client and server share this codec, so any new field must
     * be added on both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TransitionStartPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    TransitionStartPayload::death,
                    TransitionStartPayload::new
            );

    @Override
    public Type<TransitionStartPayload> type() {
        return TYPE;
    }
}
