/*
 * Lists and performs smelts for one station, resolving its cooking recipe type through
 * Stations.cookingType and reading each recipe's FurnaceRecipeDisplay for the accepted input items
 * and the result stack. Listing sums the bag's counts over all accepted inputs to give each row's
 * max. Smelting recomputes that sum, clamps the request to it, shrinks matching stacks in a copy
 * of the bag, merges in the result, stores the list with Bag.setList and resends the list. Each
 * input item consumed yields one result stack.
 */
package com.velvizo.craft;

import com.velvizo.inv.Bag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

/**
 * Server-side authority for the custom furnace / blast furnace / smoker UIs: lists smelts craftable
 * <em>only</em> from the items in the player's bag, and smelts them in batches — consuming the input
 * from the bag and adding the output to it — like {@link Crafting}.
 *
 * Campfire cooking is never listed ({@link Stations#cookingType} only maps the three smelting stations).
 */
public final class Smelting {
	private Smelting() {
	}

	/**
	 * Caps the rows in one list; matches past the 256th, in RecipeManager iteration order, are not
	 * sent.
	 */
	private static final int MAX_ENTRIES = 256;
	private static final int MAX_SMELT = 999;

	/** Send {@code player} their smeltable list for {@code station}. */
	public static void sendList(MinecraftServer server, ServerPlayer player, int station) {
		ServerPlayNetworking.send(player, new CraftListPayload(station, smeltable(server, player, station)));
	}

	/** Smelt {@code recipeId} at {@code station} up to {@code amount} times (clamped to
	 * 1–{@link #MAX_SMELT} and to the inputs in the bag). */
	public static void smelt(MinecraftServer server, ServerPlayer player, int station, String recipeId, int amount) {
		// Null for the crafting station or an unknown id, so those ids smelt nothing here.
		RecipeType<?> type = Stations.cookingType(station);
		if (type == null) return;
		RecipeManager recipes = server.getRecipeManager();
		ContextMap ctx = SlotDisplayContext.fromLevel(player.level());

		RecipeHolder<?> holder = findCooking(recipes, type, recipeId);
		if (holder == null) return;
		FurnaceRecipeDisplay display = cookingDisplay(holder.value());
		if (display == null) return;

		// Inputs are the distinct items the ingredient slot resolves to, so a tag ingredient
		// accepts every matching item; the result is the first non-empty resolved stack.
		List<Item> inputs = items(display.ingredient(), ctx);
		ItemStack result = firstStack(display.result(), ctx);
		if (inputs.isEmpty() || result.isEmpty()) return;

		// Count the bag's accepted inputs; never smelt more than are available.
		Map<Item, Integer> counts = bagCounts(player);
		int available = 0;
		for (Item it : inputs) available += counts.getOrDefault(it, 0);
		// Example: amount 0 becomes 1 and amount 2000 becomes 999; with 4 accepted inputs in the
		// bag, a request for 10 smelts 4.
		int toSmelt = Math.min(Math.min(MAX_SMELT, Math.max(1, amount)), available);
		if (toSmelt < 1) return;

		List<ItemStack> bag = Bag.copyOf(Bag.get(player));
		int remaining = toSmelt;
		// Takes from matching stacks in bag order, mixing different accepted items, until toSmelt
		// items have been removed.
		for (ItemStack stack : bag) {
			if (remaining <= 0) break;
			if (inputs.contains(stack.getItem())) {
				int take = Math.min(remaining, stack.getCount());
				stack.shrink(take);
				remaining -= take;
			}
		}
		// Drops stacks shrunk to zero before the list is stored.
		bag.removeIf(ItemStack::isEmpty);
		ItemStack out = result.copy();
		// One result stack per input item, so a count-1 result smelted 4 times adds 4.
		out.setCount(result.getCount() * toSmelt);
		Bag.mergeInto(bag, out);
		Bag.setList(player, bag);
		// Resending updates each row's max after the bag has changed.
		sendList(server, player, station);
	}

	// ------------------------------------------------------------------ listing

	private static List<CraftEntry> smeltable(MinecraftServer server, ServerPlayer player, int station) {
		RecipeType<?> type = Stations.cookingType(station);
		if (type == null) return List.of();
		RecipeManager recipes = server.getRecipeManager();
		ContextMap ctx = SlotDisplayContext.fromLevel(player.level());
		Map<Item, Integer> counts = bagCounts(player);

		List<CraftEntry> out = new ArrayList<>();
		for (RecipeHolder<?> holder : recipes.getRecipes()) {
			// Only recipes of the station's own cooking type become rows.
			if (holder.value().getType() != type) continue;
			FurnaceRecipeDisplay display = cookingDisplay(holder.value());
			if (display == null) continue;

			List<Item> inputs = items(display.ingredient(), ctx);
			if (inputs.isEmpty()) continue;
			// Example: 3 of one accepted input and 2 of another give a max of 5; the row then caps
			// it at MAX_SMELT.
			int max = 0;
			for (Item it : inputs) max += counts.getOrDefault(it, 0);
			if (max < 1) continue;

			ItemStack result = firstStack(display.result(), ctx);
			if (result.isEmpty()) continue;

			List<ItemStack> ingredient = List.of(new ItemStack(inputs.get(0))); // accepted input for the row icon
			out.add(new CraftEntry(holder.id().identifier().toString(), result, ingredient, Math.min(max, MAX_SMELT)));
			if (out.size() >= MAX_ENTRIES) break;
		}
		return out;
	}

	private static RecipeHolder<?> findCooking(RecipeManager recipes, RecipeType<?> type, String recipeId) {
		for (RecipeHolder<?> holder : recipes.getRecipes()) {
			// Both the type and the id must match, so an id taken from another station's list
			// finds nothing.
			if (holder.value().getType() == type && holder.id().identifier().toString().equals(recipeId)) {
				return holder;
			}
		}
		return null;
	}

	/**
	 * Null when the recipe has no furnace-style display, which makes both callers skip it.
	 */
	private static FurnaceRecipeDisplay cookingDisplay(Recipe<?> recipe) {
		for (RecipeDisplay display : recipe.display()) {
			if (display instanceof FurnaceRecipeDisplay furnace) return furnace;
		}
		return null;
	}

	private static List<Item> items(SlotDisplay slot, ContextMap ctx) {
		List<Item> out = new ArrayList<>();
		for (ItemStack stack : slot.resolveForStacks(ctx)) {
			if (!stack.isEmpty() && !out.contains(stack.getItem())) out.add(stack.getItem());
		}
		return out;
	}

	/**
	 * Returns ItemStack.EMPTY when nothing non-empty resolves, and callers treat that as an
	 * unusable recipe.
	 */
	private static ItemStack firstStack(SlotDisplay slot, ContextMap ctx) {
		for (ItemStack stack : slot.resolveForStacks(ctx)) {
			if (!stack.isEmpty()) return stack.copy();
		}
		return ItemStack.EMPTY;
	}

	/**
	 * Total count per item across the bag, ignoring empty stacks.
	 */
	private static Map<Item, Integer> bagCounts(ServerPlayer player) {
		Map<Item, Integer> counts = new HashMap<>();
		for (ItemStack stack : Bag.get(player)) {
			if (!stack.isEmpty()) counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
		}
		return counts;
	}
}
