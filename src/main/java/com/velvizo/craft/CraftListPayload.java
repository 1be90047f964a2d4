package com.velvizo.craft;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server → client: the craftable list plus the {@code station} it belongs to
 * (crafting / furnace / blast / smoker).
 */
public record CraftListPayload(int station, List<CraftEntry> entries) implements CustomPacketPayload {

	/**
	 * The velvizo:craft_list channel id must be the same on both sides.
	 */
	public static final Type<CraftListPayload> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("velvizo", "craft_list"));

	/**
	 * The list codec sets no size limit; Crafting and Smelting stop adding entries at 256.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, CraftListPayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, CraftListPayload::station,
			CraftEntry.STREAM_CODEC.apply(ByteBufCodecs.list()), CraftListPayload::entries,
			CraftListPayload::new
	);

	@Override
	public Type<CraftListPayload> type() {
		return TYPE;
	}
}
