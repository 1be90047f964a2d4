package com.velvizo.craft;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client → server: craft recipe {@code id} at {@code station}, {@code amount} times in one go.
 * {@code station} routes crafting vs furnace/blast/smoker; the server clamps {@code amount} to
 * 1–999 and to what the bag can cover.
 */
public record CraftItemPayload(int station, String id, int amount) implements CustomPacketPayload {

	/**
	 * The velvizo:craft_item channel id must be the same on both sides.
	 */
	public static final Type<CraftItemPayload> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("velvizo", "craft_item"));

	/**
	 * Wire order is station, id, amount. The amount is sent as given; Crafting.craft and
	 * Smelting.smelt clamp it.
	 */
	public static final StreamCodec<ByteBuf, CraftItemPayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, CraftItemPayload::station,
			ByteBufCodecs.STRING_UTF8, CraftItemPayload::id,
			ByteBufCodecs.VAR_INT, CraftItemPayload::amount,
			CraftItemPayload::new
	);

	@Override
	public Type<CraftItemPayload> type() {
		return TYPE;
	}
}
