package com.velvizo.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Client state of the "picked up" loot box. Each confirmed pickup appends its items and shows the
 * box; it stays until R dismisses it, and while it shows it hides the "Press R" prompts.
 */
public final class LootNotice {
    private LootNotice() {}

    /** Items of every pickup since the box was last dismissed. */
    private static final List<ItemStack> ITEMS = new ArrayList<>();
    /** Whether the box is showing. */
    private static boolean active = false;

    /** Appends a confirmed pickup's items and shows the box. */
    public static void add(List<ItemStack> items) {
        ITEMS.addAll(items);
        active = true;
    }

    /** Hides the box and forgets its items. */
    public static void clear() {
        ITEMS.clear();
        active = false;
    }

    /** Whether the box is showing. */
    public static boolean active() {
        return active;
    }

    /** The items listed in the box. */
    public static List<ItemStack> items() {
        return ITEMS;
    }
}
