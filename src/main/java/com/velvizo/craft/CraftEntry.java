package com.velvizo.craft;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * One craftable/smeltable row. {@code ingredients} are the counted input stacks shown for the row.
 * {@code max} is how many batches the player's bag can fully cover.
 */
public record CraftEntry(String id, ItemStack result, List<ItemStack> ingredients, int max) {

	/**
	 * Field order here is the wire order: id, result, ingredients, max. The optional stack codecs
	 * also carry empty stacks.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, CraftEntry> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.STRING_UTF8, CraftEntry::id,
			ItemStack.OPTIONAL_STREAM_CODEC, CraftEntry::result,
			ItemStack.OPTIONAL_LIST_STREAM_CODEC, CraftEntry::ingredients,
			ByteBufCodecs.VAR_INT, CraftEntry::max,
			CraftEntry::new
	);
}
