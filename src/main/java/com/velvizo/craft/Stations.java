package com.velvizo.craft;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeType;

/** The crafting stations the custom UI serves. The same ids are used in the craft-request payloads
 * and the {@link CraftListPayload} station. */
public final class Stations {
	private Stations() {
	}

	/**
	 * These ids travel as VarInts in every payload; client and server must use the same numbers.
	 */
	public static final int CRAFT = 0;
	public static final int FURNACE = 1;
	public static final int BLAST = 2;
	public static final int SMOKER = 3;

	/** The cooking recipe type for a smelting station, or null for non-cooking stations
	 *  (crafting, or anything unknown). */
	public static RecipeType<?> cookingType(int station) {
		// Only the three smelting stations map to a type; campfire cooking never does.
		return switch (station) {
			case FURNACE -> RecipeType.SMELTING;
			case BLAST -> RecipeType.BLASTING;
			case SMOKER -> RecipeType.SMOKING;
			default -> null;
		};
	}

	public static String title(int station) {
		return switch (station) {
			case FURNACE -> "Furnace";
			case BLAST -> "Blast Furnace";
			case SMOKER -> "Smoker";
			// Any unknown id is also titled "Crafting".
			default -> "Crafting";
		};
	}

	public static void sendList(MinecraftServer server, ServerPlayer player, int station) {
		// Every value other than CRAFT goes to Smelting, which returns an empty list for unknown
		// stations.
		if (station == CRAFT) Crafting.sendList(server, player);
		else Smelting.sendList(server, player, station);
	}

	public static void make(MinecraftServer server, ServerPlayer player, int station, String id, int amount) {
		// Unknown stations reach Smelting.smelt, which returns without touching the bag.
		if (station == CRAFT) Crafting.craft(server, player, id, amount);
		else Smelting.smelt(server, player, station, id, amount);
	}
}
