/*
 * Packs an equipment slot index and a bag index into a custom packet, written as two var-ints in
 * that order and rebuilt through the constructor. Neither index is range-checked here.
 */
package com.velvizo.inv;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client → server: an equip action between an equipment slot and a bag entry.
 */
public record EquipActionPayload(int equipSlot, int bagIndex) implements CustomPacketPayload {
    public static final Type<EquipActionPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "equip_action"));

    /**
     * Field order here sets the wire order, so equipSlot is always read before bagIndex.
     */
    public static final StreamCodec<ByteBuf, EquipActionPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, EquipActionPayload::equipSlot,
            ByteBufCodecs.VAR_INT, EquipActionPayload::bagIndex,
            EquipActionPayload::new
    );

    @Override
    public Type<EquipActionPayload> type() {
        return TYPE;
    }
}
