/*
 * Defines a custom packet payload holding four ints (vitality, endurance, strength, dexterity)
 * under the id velvizo:level_up, written to and read from the buffer as four variable-length ints.
 */
package com.velvizo.stats;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client asks the server to level up by the given vitality/endurance/strength/dexterity deltas. */
public record LevelUpPayload(int vitality, int endurance, int strength, int dexterity) implements CustomPacketPayload {

    public static final Type<LevelUpPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("velvizo", "level_up"));

    /**
     * Fields are encoded and decoded in exactly this order, so reordering any pair changes the
     * wire layout; VAR_INT keeps small deltas to one byte, but a negative value takes the full
     * five bytes.
     */
    public static final StreamCodec<ByteBuf, LevelUpPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, LevelUpPayload::vitality,
            ByteBufCodecs.VAR_INT, LevelUpPayload::endurance,
            ByteBufCodecs.VAR_INT, LevelUpPayload::strength,
            ByteBufCodecs.VAR_INT, LevelUpPayload::dexterity,
            LevelUpPayload::new);

    /**
     * Returns the shared TYPE constant, so every instance reports the same velvizo:level_up id.
     */
    @Override
    public Type<LevelUpPayload> type() {
        return TYPE;
    }
}
