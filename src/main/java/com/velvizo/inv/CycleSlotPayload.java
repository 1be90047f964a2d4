/*
 * Carries a group number and a step count as a custom packet, written as two var-ints in field
 * order and read back through the constructor. Nothing here range-checks either value, so any int
 * is encoded as is.
 */
package com.velvizo.inv;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** group 0 = right hand, 1 = left hand, 2 = quick slots; dir is the step to cycle that group by. */
public record CycleSlotPayload(int group, int dir) implements CustomPacketPayload {
    public static final Type<CycleSlotPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "cycle_slot"));

    /**
     * Field order here sets the wire order: group first, then dir.
     */
    public static final StreamCodec<ByteBuf, CycleSlotPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, CycleSlotPayload::group,
            ByteBufCodecs.VAR_INT, CycleSlotPayload::dir,
            CycleSlotPayload::new
    );

    @Override
    public Type<CycleSlotPayload> type() {
        return TYPE;
    }
}
