/*
 * Defines a custom payload with the id velvizo:stand_up that carries no data, so receiving it is
 * the whole message.
 */
package com.velvizo.stats;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client signals it has stood up from resting. */
public record StandUpPayload() implements CustomPacketPayload {

    public static final Type<StandUpPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "stand_up"));

    /**
     * The unit codec writes nothing and decodes to this one instance; all instances of the
     * field-less record are equal, so encoding any of them passes its equality check.
     */
    public static final StreamCodec<ByteBuf, StandUpPayload> CODEC = StreamCodec.unit(new StandUpPayload());

    @Override
    public Type<StandUpPayload> type() {
        return TYPE;
    }
}
