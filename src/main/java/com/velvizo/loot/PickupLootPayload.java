/*
 * Defines the packet payload that carries an entity id and a lock flag for a loot pickup request.
 * The codec writes and reads the two fields in a fixed order, and type() reports the identifier
 * the payload is registered under.
 */
package com.velvizo.loot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client request to pick up the loot entity with the given id. */
public record PickupLootPayload(int entityId, boolean lock) implements CustomPacketPayload {
    public static final Type<PickupLootPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "pickup_loot"));

    /**
     * Field order here is the wire order: a VarInt id, then one boolean. Both sides must use this
     * same codec, or the bytes are read out of step.
     */
    public static final StreamCodec<ByteBuf, PickupLootPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PickupLootPayload::entityId,
            ByteBufCodecs.BOOL, PickupLootPayload::lock,
            PickupLootPayload::new);

    @Override
    public Type<PickupLootPayload> type() {
        return TYPE;
    }
}
