package com.velvizo.item;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.Consumable;

/**
 * Holds the mod's registered items.
 */
public final class VelviZoItems {
    /**
     * Only static members; not meant to be instantiated.
     */
    private VelviZoItems() {}

    /**
     * Estus flask. Stack max 99. Drunk over two seconds, without consume particles.
     */
    public static final Item ESTUS_FLASK = register("estus_flask",
            new Item.Properties()
                    .stacksTo(99)
                    .component(DataComponents.CONSUMABLE,
                            Consumable.builder()
                                    .consumeSeconds(2.0F)
                                    .animation(ItemUseAnimation.DRINK)
                                    .hasConsumeParticles(false)
                                    .build()));

    /** Marker component on the Black Wither Sword. */
    public static final DataComponentType<Unit> WITHER_BLADE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("velvizo", "wither_blade"),
            DataComponentType.<Unit>builder()
                    .persistent(Unit.CODEC)
                    .networkSynchronized(Unit.STREAM_CODEC)
                    .build());

    // --- Rings ---------------------------------------------------------------------------------
    public static final Item GRAVEL_RING = register("gravel_ring", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item VIGOR_RING = register("vigor_ring", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item IRONSKIN_RING = register("ironskin_ring", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item SOULSTRIDE_RING = register("soulstride_ring", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item TIDAL_RING = register("tidal_ring", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item CHAMPION_RING = register("champion_ring", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));

    /** Whether a stack is one of the six rings. */
    public static boolean isRing(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Item it = stack.getItem();
        // Identity comparison works because each ring is one registered Item instance.
        return it == GRAVEL_RING || it == VIGOR_RING || it == IRONSKIN_RING
                || it == SOULSTRIDE_RING || it == TIDAL_RING || it == CHAMPION_RING;
    }

    private static Item register(String name, Item.Properties props) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("velvizo", name));
        // The key goes onto the properties before the Item is built, because the item takes its id
        // from them.
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(props.setId(key)));
    }

    /**
     * Empty on purpose: calling it loads the class, which runs the static initializers that
     * register every item and the component type.
     */
    public static void init() {
        // touched at mod init
    }

    /** Whether {@code stack} is an estus flask. */
    public static boolean isEstus(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() == ESTUS_FLASK;
    }

    /**
     * Whether {@code stack} is Gold Pine Resin — the vanilla yellow dye item. There is no custom
     * item for this; we just recognise {@link Items#YELLOW_DYE}.
     */
    public static boolean isGoldPineResin(ItemStack stack) {
        // Any yellow dye counts as resin, whatever its source, so isFood has to exclude it
        // explicitly.
        return !stack.isEmpty() && stack.is(Items.YELLOW_DYE);
    }

    /** Build a fresh estus flask stack of the given count. */
    public static ItemStack createFlask(int count) {
        // The count is passed through unchecked.
        return new ItemStack(ESTUS_FLASK, count);
    }

    /** Whether {@code stack} carries the black wither blade component. */
    public static boolean isWitherBlade(ItemStack stack) {
        return !stack.isEmpty() && stack.has(WITHER_BLADE);
    }

    /** Build the black wither blade: a named netherite sword tagged so we can recognise it. */
    public static ItemStack createWitherBlade() {
        // The WITHER_BLADE marker, not the custom name, is what isWitherBlade checks, so renaming
        // the sword keeps it recognised.
        ItemStack stack = new ItemStack(Items.NETHERITE_SWORD);
        stack.set(WITHER_BLADE, Unit.INSTANCE);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("Black Wither Sword")
                .withStyle(ChatFormatting.DARK_PURPLE));

        return stack;
    }

    /**
     * Whether {@code stack} is a piece of food. Excludes Estus Flask and Gold Pine Resin.
     * Detection rules:
     * <ul>
     *   <li>Has {@link DataComponents#FOOD} or {@link DataComponents#CONSUMABLE}, or</li>
     *   <li>Is a glistering melon slice.</li>
     * </ul>
     */
    public static boolean isFood(ItemStack stack) {
        // Estus carries CONSUMABLE, so without this early exclusion it would also count as food.
        if (stack.isEmpty() || isEstus(stack) || isGoldPineResin(stack)) return false;
        if (stack.has(DataComponents.FOOD) || stack.has(DataComponents.CONSUMABLE)) return true;
        // Glistering melon is listed by item, so it counts even without FOOD or CONSUMABLE.
        return isGoldenMelon(stack);
    }

    /** Whether {@code stack} is a quick-action item (flask, resin, or food). */
    public static boolean isQuickItem(ItemStack stack) {
        return isEstus(stack) || isGoldPineResin(stack) || isFood(stack);
    }

    /** Whether {@code stack} is a meat-like food, matched by item id substring. */
    public static boolean isMeat(ItemStack stack) {
        String p = path(stack);
        // Substring match on the id path, so cooked variants match too: "cooked_chicken" contains
        // "chicken".
        return p.contains("beef") || p.contains("porkchop") || p.contains("chicken")
                || p.contains("mutton") || p.contains("rabbit") || p.contains("cod")
                || p.contains("salmon") || p.contains("tropical_fish") || p.contains("pufferfish")
                || p.contains("rotten_flesh");
    }

    /** Whether {@code stack} is a golden carrot. */
    public static boolean isGoldenCarrot(ItemStack stack) {
        return !stack.isEmpty() && stack.is(Items.GOLDEN_CARROT);
    }

    /** Whether {@code stack} is a glistering melon slice. */
    public static boolean isGoldenMelon(ItemStack stack) {
        return !stack.isEmpty() && stack.is(Items.GLISTERING_MELON_SLICE);
    }

    private static String path(ItemStack stack) {
        // Path only, without namespace, so an item from any namespace with a matching path is
        // treated the same way.
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    /**
     * Tunes vanilla gear durability:
     * <ul>
     *   <li>Iron / diamond / netherite <b>tools</b> (sword, pick, axe, shovel, hoe): base max damage × 3</li>
     *   <li>All shields: × 4 durability vs vanilla</li>
     *   <li><b>Chainmail</b> armor: unbreakable</li>
     * </ul>
     */
    public static void tuneDurability() {
        DefaultItemComponentEvents.MODIFY.register((context) -> {
            context.modify(
                    item -> durabilityMultiplier(item) > 1.0F,
                    (builder, item) -> {
                        Integer baseMax = item.components().get(DataComponents.MAX_DAMAGE);
                        // Items without a positive MAX_DAMAGE keep their defaults.
                        if (baseMax == null || baseMax <= 0) return;
                        // Rounded to the nearest int: a base of 250 at ×3 becomes 750.
                        builder.set(DataComponents.MAX_DAMAGE, Math.round(baseMax * durabilityMultiplier(item)));
                    });

            // Chainmail keeps its MAX_DAMAGE value, but UNBREAKABLE stops it from wearing down.
            context.modify(
                    VelviZoItems::isChainmailArmor,
                    (builder, item) -> builder.set(DataComponents.UNBREAKABLE, Unit.INSTANCE));
        });
    }

    /** ×3 hard metal tools (not armor), ×4 shields, else vanilla. */
    private static float durabilityMultiplier(Item item) {
        Integer base = item.components().get(DataComponents.MAX_DAMAGE);
        if (base == null || base <= 0) return 1.0F;
        String p = BuiltInRegistries.ITEM.getKey(item).getPath();
        // Checked before the tier test, so any path containing "shield" gets ×4 whatever its
        // material.
        if (p.contains("shield")) return 4.0F;
        boolean metalTier = p.contains("iron") || p.contains("diamond") || p.contains("netherite");
        // "axe" also matches every pickaxe path; armor paths match none of these words, so armor
        // stays ×1.
        boolean tool = p.contains("sword") || p.contains("pickaxe") || p.contains("axe")
                || p.contains("shovel") || p.contains("hoe");
        // Needs both a metal word and a tool word: "iron_sword" gives 3, "stone_sword" and
        // "iron_helmet" give 1.
        return (metalTier && tool) ? 3.0F : 1.0F;
    }

    private static boolean isChainmailArmor(Item item) {
        // Prefix match on the path, so any namespace's "chainmail_*" item becomes unbreakable.
        return BuiltInRegistries.ITEM.getKey(item).getPath().startsWith("chainmail_");
    }
}
