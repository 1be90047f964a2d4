package com.velvizo.combat;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Payload for a landed shield block: carries how much stamina was blocked and
 * whether the block turned into a guard break.
 */
public record BlockStaminaPayload(float blocked, boolean guardBreak) implements CustomPacketPayload {
    /**
     * Sender and receiver must register this same id.
     */
    public static final Type<BlockStaminaPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "block_stamina"));

    /**
     * Fields go on the wire in this order, float then boolean. Reordering or adding fields changes
     * the wire format for both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockStaminaPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, BlockStaminaPayload::blocked,
                    ByteBufCodecs.BOOL, BlockStaminaPayload::guardBreak,
                    BlockStaminaPayload::new);

    @Override public Type<BlockStaminaPayload> type() { return TYPE; }
}
