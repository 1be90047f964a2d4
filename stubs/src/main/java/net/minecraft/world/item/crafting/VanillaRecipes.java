/* Stand-in for the vanilla data pack's recipe files: a handful of them, in vanilla's shapes, built in
 * code (shaped and shapeless crafting, smelting, blasting, smoking). */
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public final class VanillaRecipes {
    private VanillaRecipes() {}

    /** The recipes the server loads, in load order. */
    public static List<RecipeHolder<?>> all() {
        SlotDisplay planks = new SlotDisplay.TagSlotDisplay(ItemTags.PLANKS);
        SlotDisplay logs = new SlotDisplay.TagSlotDisplay(ItemTags.LOGS);
        SlotDisplay coals = new SlotDisplay.TagSlotDisplay(ItemTags.COALS);
        SlotDisplay stick = item(Items.STICK);
        SlotDisplay ironGear = new SlotDisplay.Composite(List.of(item(Items.IRON_SWORD), item(Items.IRON_AXE),
                item(Items.IRON_CHESTPLATE), item(Items.IRON_LEGGINGS), item(Items.IRON_BOOTS)));
        List<RecipeHolder<?>> out = new ArrayList<>();
        // Vanilla takes only the oak logs tag here, so with the logs tag any log makes oak planks.
        add(out, "oak_planks", new ShapelessRecipe(List.of(logs), new ItemStack(Items.OAK_PLANKS, 4)));
        add(out, "stick", shaped(Items.STICK, 4, Map.of('#', planks), "#", "#"));
        add(out, "crafting_table", shaped(Items.CRAFTING_TABLE, 1, Map.of('#', planks), "##", "##"));
        add(out, "chest", shaped(Items.CHEST, 1, Map.of('#', planks), "###", "# #", "###"));
        add(out, "torch", shaped(Items.TORCH, 4, Map.of('#', coals, '|', stick), "#", "|"));
        // Vanilla's furnace takes the stone crafting materials tag, not cobblestone alone.
        add(out, "furnace", shaped(Items.FURNACE, 1, Map.of('#', item(Items.COBBLESTONE)), "###", "# #", "###"));
        add(out, "smoker", shaped(Items.SMOKER, 1, Map.of('L', logs, 'F', item(Items.FURNACE)), " L ", "LFL", " L "));
        add(out, "blast_furnace", shaped(Items.BLAST_FURNACE, 1,
                Map.of('I', item(Items.IRON_INGOT), 'F', item(Items.FURNACE), 'S', item(Items.SMOOTH_STONE)), "III", "IFI", "SSS"));
        add(out, "campfire", shaped(Items.CAMPFIRE, 1, Map.of('|', stick, 'C', coals, 'L', logs), " | ", "|C|", "LLL"));
        add(out, "sugar_from_honey_bottle", new ShapelessRecipe(List.of(item(Items.HONEY_BOTTLE)), new ItemStack(Items.SUGAR, 3)));
        add(out, "iron_nugget", new ShapelessRecipe(List.of(item(Items.IRON_INGOT)), new ItemStack(Items.IRON_NUGGET, 9)));
        add(out, "stone", new SmeltingRecipe(item(Items.COBBLESTONE), new ItemStack(Items.STONE)));
        add(out, "smooth_stone", new SmeltingRecipe(item(Items.STONE), new ItemStack(Items.SMOOTH_STONE)));
        // Vanilla smelts charcoal from the logs that burn tag.
        add(out, "charcoal", new SmeltingRecipe(logs, new ItemStack(Items.CHARCOAL)));
        add(out, "iron_ingot", new SmeltingRecipe(item(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT)));
        // Vanilla also accepts other iron and chainmail gear here, such as iron tools and the iron
        // helmet.
        add(out, "iron_nugget_from_smelting", new SmeltingRecipe(ironGear, new ItemStack(Items.IRON_NUGGET)));
        add(out, "cooked_beef", new SmeltingRecipe(item(Items.BEEF), new ItemStack(Items.COOKED_BEEF)));
        add(out, "baked_potato", new SmeltingRecipe(item(Items.POTATO), new ItemStack(Items.BAKED_POTATO)));
        add(out, "iron_ingot_from_blasting_raw_iron", new BlastingRecipe(item(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT)));
        add(out, "iron_nugget_from_blasting", new BlastingRecipe(ironGear, new ItemStack(Items.IRON_NUGGET)));
        // Vanilla also has campfire cooking recipes for these foods, which this list leaves out.
        add(out, "cooked_beef_from_smoking", new SmokingRecipe(item(Items.BEEF), new ItemStack(Items.COOKED_BEEF)));
        add(out, "baked_potato_from_smoking", new SmokingRecipe(item(Items.POTATO), new ItemStack(Items.BAKED_POTATO)));
        return out;
    }

    private static SlotDisplay item(Item item) {
        return new SlotDisplay.ItemSlotDisplay(item);
    }

    /** Rows of a pattern, each key char standing for its slot and a space for a blank cell. */
    private static ShapedRecipe shaped(Item result, int count, Map<Character, SlotDisplay> key, String... rows) {
        List<SlotDisplay> cells = new ArrayList<>();
        for (String row : rows) for (char c : row.toCharArray()) cells.add(c == ' ' ? SlotDisplay.Empty.INSTANCE : key.get(c));
        return new ShapedRecipe(rows[0].length(), rows.length, cells, new ItemStack(result, count));
    }

    private static void add(List<RecipeHolder<?>> out, String id, Recipe<?> recipe) {
        out.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace(id)), recipe));
    }
}
