/* Stand-in for Minecraft's Items: only the members the mod calls, written from its calls. */
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

/** The vanilla items the mod names (directly or by id, e.g. Showcase's armour sets). */
public final class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties(), List.of());
    static {
        // Durability multiplier and armor (head, chest, legs, feet) per armour material; the mod looks the pieces up by id.
        armorSet("leather", 5, 1, 3, 2, 1);
        armorSet("chainmail", 15, 2, 5, 4, 1);
        armorSet("iron", 15, 2, 6, 5, 2);
        armorSet("golden", 7, 2, 5, 3, 1);
        armorSet("diamond", 33, 3, 8, 6, 3);
        armorSet("netherite", 37, 3, 8, 6, 3);
    }
    public static final Item LEATHER_LEGGINGS = byId("leather_leggings");
    public static final Item LEATHER_BOOTS = byId("leather_boots");
    public static final Item CHAINMAIL_HELMET = byId("chainmail_helmet");
    public static final Item CHAINMAIL_CHESTPLATE = byId("chainmail_chestplate");
    public static final Item IRON_CHESTPLATE = byId("iron_chestplate");
    public static final Item IRON_LEGGINGS = byId("iron_leggings");
    public static final Item IRON_BOOTS = byId("iron_boots");
    public static final Item DIAMOND_HELMET = byId("diamond_helmet");
    public static final Item DIAMOND_CHESTPLATE = byId("diamond_chestplate");
    public static final Item TURTLE_HELMET = armor("turtle_helmet", EquipmentSlot.HEAD, 11 * 25, 2);
    public static final Item WOODEN_SWORD = tool("wooden_sword", 59, ItemTags.SWORDS);
    public static final Item STONE_SWORD = tool("stone_sword", 131, ItemTags.SWORDS);
    public static final Item IRON_SWORD = tool("iron_sword", 250, ItemTags.SWORDS);
    public static final Item DIAMOND_SWORD = tool("diamond_sword", 1561, ItemTags.SWORDS);
    public static final Item NETHERITE_SWORD = tool("netherite_sword", 2031, ItemTags.SWORDS);
    public static final Item WOODEN_AXE = tool("wooden_axe", 59, ItemTags.AXES);
    public static final Item IRON_AXE = tool("iron_axe", 250, ItemTags.AXES);
    public static final Item DIAMOND_AXE = tool("diamond_axe", 1561, ItemTags.AXES);
    /**
     * Pickaxes, shovels and hoes get no tag here, whereas vanilla puts them in its pickaxes,
     * shovels and hoes item tags.
     */
    public static final Item WOODEN_PICKAXE = tool("wooden_pickaxe", 59, null);
    public static final Item WOODEN_SHOVEL = tool("wooden_shovel", 59, null);
    public static final Item WOODEN_HOE = tool("wooden_hoe", 59, null);
    public static final Item MACE = register("mace", new Item.Properties().durability(500).component(DataComponents.WEAPON, Unit.INSTANCE));
    public static final Item TRIDENT = register("trident", new Item.Properties().durability(250).component(DataComponents.WEAPON, Unit.INSTANCE));
    public static final Item BOW = register("bow", new Item.Properties().durability(384));
    public static final Item SHIELD = register("shield", new Item.Properties().durability(336)
            .component(DataComponents.BLOCKS_ATTACKS, new BlocksAttacks()));
    public static final Item ARROW = register("arrow", new Item.Properties());
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", new Item.Properties());
    public static final Item TIPPED_ARROW = register("tipped_arrow", new Item.Properties());
    public static final Item BUNDLE = register("bundle", new Item.Properties().stacksTo(1));
    public static final Item ENDER_PEARL = register("ender_pearl", new Item.Properties().stacksTo(16));
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice", new Item.Properties());
    public static final Item YELLOW_DYE = register("yellow_dye", new Item.Properties());
    public static final Item APPLE = food("apple");
    public static final Item BAKED_POTATO = food("baked_potato");
    public static final Item BREAD = food("bread");
    /**
     * Carrots are plain items here; in vanilla, carrots, potatoes and sweet berries are block
     * items that plant their crop.
     */
    public static final Item CARROT = food("carrot");
    public static final Item COOKED_BEEF = food("cooked_beef");
    public static final Item COOKED_CHICKEN = food("cooked_chicken");
    public static final Item COOKED_COD = food("cooked_cod");
    public static final Item COOKED_MUTTON = food("cooked_mutton");
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop");
    public static final Item COOKED_RABBIT = food("cooked_rabbit");
    public static final Item COOKED_SALMON = food("cooked_salmon");
    public static final Item COOKIE = food("cookie");
    public static final Item ENCHANTED_GOLDEN_APPLE = food("enchanted_golden_apple");
    public static final Item GOLDEN_APPLE = food("golden_apple");
    public static final Item GOLDEN_CARROT = food("golden_carrot");
    public static final Item MELON_SLICE = food("melon_slice");
    public static final Item POTATO = food("potato");
    public static final Item ROTTEN_FLESH = food("rotten_flesh");
    public static final Item SWEET_BERRIES = food("sweet_berries");
    public static final Item BLAST_FURNACE = block("blast_furnace");
    public static final Item CAMPFIRE = block("campfire");
    public static final Item COBBLESTONE = block("cobblestone");
    public static final Item CRAFTING_TABLE = block("crafting_table");
    public static final Item DIRT = block("dirt");
    public static final Item FURNACE = block("furnace");
    public static final Item GRASS_BLOCK = block("grass_block");
    public static final Item OAK_LOG = register("oak_log", BlockItem::new, new Item.Properties(), List.of(ItemTags.LOGS));
    public static final Item SMOKER = block("smoker");
    public static final Item SOUL_CAMPFIRE = block("soul_campfire");
    public static final Item TORCH = block("torch");
    // Materials that the stand-in's recipes (VanillaRecipes) take or make.
    public static final Item OAK_PLANKS = register("oak_planks", BlockItem::new, new Item.Properties(), List.of(ItemTags.PLANKS));
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item CHEST = block("chest");
    public static final Item STONE = block("stone");
    public static final Item SMOOTH_STONE = block("smooth_stone");
    public static final Item COAL = register("coal", Item::new, new Item.Properties(), List.of(ItemTags.COALS));
    public static final Item CHARCOAL = register("charcoal", Item::new, new Item.Properties(), List.of(ItemTags.COALS));
    public static final Item RAW_IRON = register("raw_iron", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item IRON_NUGGET = register("iron_nugget", new Item.Properties());
    public static final Item BEEF = food("beef");
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
    /**
     * Unlike vanilla, where the honey bottle is a drinkable food, it has no food or consumable
     * component here.
     */
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item.Properties().stacksTo(16).craftRemainder(GLASS_BOTTLE));
    public static final Item SUGAR = register("sugar", new Item.Properties());
    private Items() {}
    private static Item register(String id, Function<Item.Properties, Item> factory, Item.Properties props, List<TagKey<Item>> tags) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(id));
        Item item = factory.apply(props.setId(key));
        Registry.registerForHolder(BuiltInRegistries.ITEM, key, item).bindTags(tags);
        return item;
    }
    private static Item register(String id, Item.Properties props) {
        return register(id, Item::new, props, List.of());
    }
    private static Item byId(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(id));
    }
    private static void armorSet(String material, int multiplier, int head, int chest, int legs, int feet) {
        armor(material + "_helmet", EquipmentSlot.HEAD, 11 * multiplier, head);
        armor(material + "_chestplate", EquipmentSlot.CHEST, 16 * multiplier, chest);
        armor(material + "_leggings", EquipmentSlot.LEGS, 15 * multiplier, legs);
        armor(material + "_boots", EquipmentSlot.FEET, 13 * multiplier, feet);
    }
    // An armour piece adds its armor to ARMOR while worn in its slot.
    private static Item armor(String id, EquipmentSlot slot, int durability, int armor) {
        // Only ARMOR is modified here, whereas vanilla diamond and netherite pieces also add armor
        // toughness, and netherite pieces add knockback resistance.
        AttributeModifier mod = new AttributeModifier(Identifier.withDefaultNamespace("armor." + slot.name().toLowerCase()),
                armor, AttributeModifier.Operation.ADD_VALUE);
        return register(id, new Item.Properties().durability(durability).component(DataComponents.EQUIPPABLE, new Equippable(slot))
                .component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(Attributes.ARMOR, mod, slot)));
    }
    /** Swords are weapons, axes weapons and tools, other tools only tools. */
    private static Item tool(String id, int durability, TagKey<Item> tag) {
        // Unlike vanilla, tools get no attack damage or attack speed modifiers here.
        Item.Properties props = new Item.Properties().durability(durability);
        if (tag != null) props.component(DataComponents.WEAPON, Unit.INSTANCE);
        if (tag != ItemTags.SWORDS) props.component(DataComponents.TOOL, Unit.INSTANCE);
        return register(id, Item::new, props, tag == null ? List.of() : List.of(tag));
    }
    private static Item food(String id) {
        // FOOD holds only Unit, so these foods carry no nutrition or saturation and golden apples
        // give no effects, unlike vanilla.
        return register(id, new Item.Properties().component(DataComponents.FOOD, Unit.INSTANCE)
                .component(DataComponents.CONSUMABLE, Consumable.builder().build()));
    }
    private static Item block(String id) {
        return register(id, BlockItem::new, new Item.Properties(), List.of());
    }
}
