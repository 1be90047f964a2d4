package com.velvizo.craft;

import com.velvizo.inv.Bag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

/**
 * Server-side authority for the custom crafting UI: lists shaped and shapeless recipes craftable
 * <em>only</em> from the items in the player's bag, and crafts them by consuming those items from
 * the bag.
 *
 * Campfires/soul campfires are not craftable.
 */
public final class Crafting {
	private Crafting() {
	}

	/**
	 * Listing stops at this many entries, so recipes that qualify later in manager order are never
	 * shown.
	 */
	private static final int MAX_ENTRIES = 256;
	/**
	 * Caps both one craft request and the max reported per row.
	 */
	private static final int MAX_CRAFT = 999;

	/** Send {@code player} their current craftable list (station 0 = crafting). */
	public static void sendList(MinecraftServer server, ServerPlayer player) {
		ServerPlayNetworking.send(player, new CraftListPayload(Stations.CRAFT, craftable(server, player)));
	}

	/** Craft {@code recipeId} up to {@code amount} times (clamped to 1–{@link #MAX_CRAFT}), consuming
	 * the ingredients from the bag and adding the combined result to it. */
	public static void craft(MinecraftServer server, ServerPlayer player, String recipeId, int amount) {
		RecipeManager recipes = server.getRecipeManager();
		ContextMap ctx = SlotDisplayContext.fromLevel(player.level());

		// Null for an unknown id or a recipe that is not shaped or shapeless, so such ids are
		// ignored.
		Recipe<?> recipe = findCrafting(recipes, recipeId);
		if (recipe == null) return;
		List<List<Item>> slots = ingredientOptions(recipe, ctx);
		if (slots == null || slots.isEmpty()) return;
		// The per-craft output, taken before the bag changes; its count is multiplied by crafted
		// later.
		ItemStack single = ((CraftingRecipe) recipe).assemble(CraftingInput.EMPTY);
		if (single.isEmpty() || isBlocked(single)) return;

		// Allocation runs on counts only, and the bag is rewritten only after at least one craft
		// fits. A request that cannot be covered changes nothing.
		Map<Item, Integer> remaining = bagCounts(player);
		Map<Item, Integer> totalConsume = new HashMap<>();
		int crafted = 0;
		// Amount 0 or negative becomes 1; 5000 becomes 999.
		int wanted = Math.min(MAX_CRAFT, Math.max(1, amount));
		while (crafted < wanted) {
			// Each pass allocates one craft from what is left and stops at the first craft that
			// cannot be covered, so crafted may be below wanted.
			Map<Item, Integer> consume = allocate(remaining, slots);
			if (consume == null) break;
			for (Map.Entry<Item, Integer> e : consume.entrySet()) {
				remaining.merge(e.getKey(), -e.getValue(), Integer::sum);
				totalConsume.merge(e.getKey(), e.getValue(), Integer::sum);
			}
			crafted++;
		}
		if (crafted < 1) return;

		List<ItemStack> bag = Bag.copyOf(Bag.get(player));
		// Totals were allocated from counts of this same bag. Removal takes from earlier stacks
		// first, in list order.
		for (Map.Entry<Item, Integer> need : totalConsume.entrySet()) {
			int toRemove = need.getValue();
			for (ItemStack stack : bag) {
				if (toRemove <= 0) break;
				if (stack.getItem() == need.getKey()) {
					int take = Math.min(toRemove, stack.getCount());
					stack.shrink(take);
					toRemove -= take;
				}
			}
		}
		// Drop stacks shrunk to zero before the result is merged in.
		bag.removeIf(ItemStack::isEmpty);
		ItemStack result = single.copy();
		// A recipe yielding 4, crafted 3 times, gives one stack of 12.
		result.setCount(single.getCount() * crafted);
		Bag.mergeInto(bag, result);
		// An ingredient that leaves a container (a bottle, a bucket) gives it back to the bag.
		for (Map.Entry<Item, Integer> used : totalConsume.entrySet()) {
			ItemStack remainder = used.getKey().getCraftingRemainder();
			Bag.mergeInto(bag, remainder.copyWithCount(remainder.getCount() * used.getValue()));
		}
		Bag.setList(player, bag);
		// Resend so the client's max counts match the new bag.
		sendList(server, player);
	}

	// ------------------------------------------------------------------ listing

	private static List<CraftEntry> craftable(MinecraftServer server, ServerPlayer player) {
		RecipeManager recipes = server.getRecipeManager();
		ContextMap ctx = SlotDisplayContext.fromLevel(player.level());
		Map<Item, Integer> counts = bagCounts(player);

		List<CraftEntry> out = new ArrayList<>();
		for (RecipeHolder<?> holder : recipes.getRecipes()) {
			Recipe<?> recipe = holder.value();
			if (!isNormalCrafting(recipe)) continue;
			List<List<Item>> slots = ingredientOptions(recipe, ctx);
			if (slots == null || slots.isEmpty()) continue;

			int max = maxCraftable(counts, slots);
			// Recipes the bag cannot cover even once are hidden.
			if (max < 1) continue;

			ItemStack result = ((CraftingRecipe) recipe).assemble(CraftingInput.EMPTY);
			if (result.isEmpty() || isBlocked(result)) continue;

			// The full recipe identifier string is the id; findCrafting matches this exact string.
			out.add(new CraftEntry(holder.id().identifier().toString(), result, groupIngredients(slots), max));
			if (out.size() >= MAX_ENTRIES) break;
		}
		return out;
	}

	/** Only shaped and shapeless crafting recipes. */
	private static boolean isNormalCrafting(Recipe<?> recipe) {
		return recipe instanceof ShapedRecipe || recipe instanceof ShapelessRecipe;
	}

	private static boolean isBlocked(ItemStack result) {
		return result.is(Items.CAMPFIRE) || result.is(Items.SOUL_CAMPFIRE);
	}

	private static Recipe<?> findCrafting(RecipeManager recipes, String recipeId) {
		for (RecipeHolder<?> holder : recipes.getRecipes()) {
			if (holder.id().identifier().toString().equals(recipeId)) {
				Recipe<?> recipe = holder.value();
				return isNormalCrafting(recipe) ? recipe : null;
			}
		}
		return null;
	}

	/** The recipe's ingredients as a per-craft list of accepted-item options (tag ingredients
	 * resolve to every matching item). Returns null if the recipe exposes no crafting display. */
	private static List<List<Item>> ingredientOptions(Recipe<?> recipe, ContextMap ctx) {
		List<SlotDisplay> slots = ingredientSlots(recipe);
		if (slots == null) return null;
		List<List<Item>> options = new ArrayList<>();
		for (SlotDisplay slot : slots) {
			List<ItemStack> stacks = slot.resolveForStacks(ctx);
			// Blank grid cells resolve to nothing and must not count as ingredient slots.
			if (stacks.isEmpty()) continue; // empty cell
			List<Item> items = new ArrayList<>();
			for (ItemStack stack : stacks) {
				Item item = stack.getItem();
				// Keeps each item once, in display order; the first is tried first and shown as
				// the row icon.
				if (!items.contains(item)) items.add(item);
			}
			options.add(items);
		}
		return options;
	}

	private static List<SlotDisplay> ingredientSlots(Recipe<?> recipe) {
		for (RecipeDisplay display : recipe.display()) {
			// The first shaped or shapeless display wins; null if the recipe has neither.
			if (display instanceof ShapedCraftingRecipeDisplay shaped) return shaped.ingredients();
			if (display instanceof ShapelessCraftingRecipeDisplay shapeless) return shapeless.ingredients();
		}
		return null;
	}

	// ------------------------------------------------------------------ bag matching

	private static Map<Item, Integer> bagCounts(ServerPlayer player) {
		Map<Item, Integer> counts = new HashMap<>();
		for (ItemStack stack : Bag.get(player)) {
			if (!stack.isEmpty()) counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
		}
		return counts;
	}

	/**
	 * Assigns each ingredient slot to one concrete item, most-constrained first, against a working
	 * copy of {@code available}. Returns the per-item consumption map, or null if the recipe can't
	 * be fully satisfied.
	 */
	private static Map<Item, Integer> allocate(Map<Item, Integer> available, List<List<Item>> slots) {
		// Works on a copy; the caller subtracts the returned consumption itself.
		Map<Item, Integer> remaining = new HashMap<>(available);
		List<List<Item>> ordered = new ArrayList<>(slots);
		// Fewest options first. With slots [A] and [A,B] and one A and one B, the flexible slot
		// would otherwise take A and leave [A] unfilled. The pick is greedy, first candidate in
		// stock, with no backtracking.
		ordered.sort((a, b) -> Integer.compare(a.size(), b.size()));

		Map<Item, Integer> consume = new HashMap<>();
		for (List<Item> slot : ordered) {
			Item chosen = null;
			for (Item candidate : slot) {
				if (remaining.getOrDefault(candidate, 0) > 0) {
					chosen = candidate;
					break;
				}
			}
			// Any slot with no candidate in stock fails the whole craft.
			if (chosen == null) return null;
			remaining.merge(chosen, -1, Integer::sum);
			consume.merge(chosen, 1, Integer::sum);
		}
		return consume;
	}

	/** Max craftable count: allocates repeatedly until one more craft can't be covered, capped at
	 * {@link #MAX_CRAFT}. */
	private static int maxCraftable(Map<Item, Integer> available, List<List<Item>> slots) {
		Map<Item, Integer> remaining = new HashMap<>(available);
		int count = 0;
		// Same loop as craft, so the listed max matches what a craft request would make.
		while (count < MAX_CRAFT) {
			Map<Item, Integer> consume = allocate(remaining, slots);
			if (consume == null) break;
			for (Map.Entry<Item, Integer> e : consume.entrySet()) {
				remaining.merge(e.getKey(), -e.getValue(), Integer::sum);
			}
			count++;
		}
		return count;
	}

	/** Group per-slot option lists into ItemStack rows (first/representative option, counted), in a
	 * stable slot order, for display. */
	private static List<ItemStack> groupIngredients(List<List<Item>> slots) {
		Map<Item, Integer> counts = new LinkedHashMap<>();
		for (List<Item> slot : slots) {
			// Slots are never empty here, since empty cells were skipped. Slots [A],[A],[B] give
			// A×2, B×1, in first-seen order.
			counts.merge(slot.get(0), 1, Integer::sum);
		}
		List<ItemStack> out = new ArrayList<>();
		for (Map.Entry<Item, Integer> entry : counts.entrySet()) {
			out.add(new ItemStack(entry.getKey(), entry.getValue()));
		}
		return out;
	}
}
