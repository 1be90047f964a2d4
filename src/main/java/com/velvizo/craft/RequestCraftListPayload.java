/*
 * Request record that carries a single station id from client to server, under the
 * velvizo:request_craft_list channel.
 */
package com.velvizo.craft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server: ask for the craftable list for {@code station}. */
public record RequestCraftListPayload(int station) implements CustomPacketPayload {

	public static final Type<RequestCraftListPayload> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("velvizo", "request_craft_list"));

	/**
	 * Writes only the station id as a VarInt, and on read rebuilds the record from that one value,
	 * so both sides must agree on this single field.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RequestCraftListPayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, RequestCraftListPayload::station,
			RequestCraftListPayload::new
	);

	@Override
	public Type<RequestCraftListPayload> type() {
		return TYPE;
	}
}
