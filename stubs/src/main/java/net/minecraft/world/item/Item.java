/* Stand-in for Minecraft's Item: only the members the mod calls, written from its calls. */
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

/** An item type: its default components, taken from Properties (the id gives the default name). */
public class Item {
    private final DataComponentMap components;
    private final Item craftRemainder;
    public Item(Properties properties) {
        Objects.requireNonNull(properties.id, "Item id not set");
        components = properties.components;
        craftRemainder = properties.craftRemainder;
        if (!components.has(DataComponents.ITEM_NAME)) {
            // Minecraft's default name is a translatable key built from the id; this stub makes a
            // title-cased literal of the id's path.
            components.edit().set(DataComponents.ITEM_NAME, Component.literal(titleCase(properties.id.identifier().getPath())));
        }
    }
    public DataComponentMap components() {
        return components;
    }
    /** What a craft leaves behind of this item (the bottle of a honey bottle), or an empty stack. */
    public ItemStack getCraftingRemainder() {
        return craftRemainder == null ? ItemStack.EMPTY : new ItemStack(craftRemainder);
    }
    /** "iron_sword" -> "Iron Sword". */
    private static String titleCase(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }
    public static class Properties {
        private final DataComponentMap components = new DataComponentMap();
        private ResourceKey<Item> id;
        private Item craftRemainder;
        public Properties() {
            // Only the stack size default is set here; Minecraft's properties also start with
            // rarity, enchantments, lore and other common components.
            components.edit().set(DataComponents.MAX_STACK_SIZE, 64);
        }
        public Properties stacksTo(int max) {
            return component(DataComponents.MAX_STACK_SIZE, max);
        }
        Properties durability(int maxDamage) {
            return stacksTo(1).component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0);
        }
        Properties craftRemainder(Item item) {
            craftRemainder = item;
            return this;
        }
        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }
        public <T> Properties component(DataComponentType<T> type, T value) {
            components.edit().set(type, value);
            return this;
        }
        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
