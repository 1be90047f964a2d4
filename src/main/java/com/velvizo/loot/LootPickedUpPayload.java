/*
 * Network payload that carries a list of item stacks under the type id "velvizo:loot_picked_up".
 * CODEC writes and reads the payload as that single list field.
 */
package com.velvizo.loot;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** Payload listing the items of a picked-up loot marker. */
public record LootPickedUpPayload(List<ItemStack> items) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LootPickedUpPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("velvizo", "loot_picked_up"));

    /**
     * OPTIONAL_LIST_STREAM_CODEC accepts empty stacks as list entries.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootPickedUpPayload> CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_LIST_STREAM_CODEC, LootPickedUpPayload::items, LootPickedUpPayload::new);

    @Override
    public CustomPacketPayload.Type<LootPickedUpPayload> type() {
        return TYPE;
    }
}
