/* Stand-in for Minecraft's ItemTags: only the members the mod calls, written from its calls. */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = create("swords");
    public static final TagKey<Item> AXES = create("axes");
    public static final TagKey<Item> PLANKS = create("planks");
    public static final TagKey<Item> LOGS = create("logs");
    public static final TagKey<Item> COALS = create("coals");
    private ItemTags() {}
    private static TagKey<Item> create(String name) {
        return new TagKey<>(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
