package com.velvizo.inv;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The bag: storage for items outside the 17-slot equipment grid. A synced,
 * persistent attachment holding an unbounded list of stacks.
 */
public final class Bag {
    private Bag() {}

    /** The stack codec saves counts of 1 to 99, so no entry grows past this. */
    private static final int MAX_ENTRY = 99;

    /**
     * Saved with the non-optional stack codec, which fits because mergeInto never adds an empty
     * entry nor one past MAX_ENTRY. copyOnDeath keeps the bag across respawn.
     */
    public static final AttachmentType<List<ItemStack>> BAG = AttachmentRegistry.<List<ItemStack>>builder()
            .initializer(ArrayList::new)
            .persistent(ItemStack.CODEC.listOf())
            .copyOnDeath()
            .syncWith(ItemStack.OPTIONAL_LIST_STREAM_CODEC, AttachmentSyncPredicate.targetOnly())
            .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", "bag"));

    public static void init() {}

    public static List<ItemStack> get(Player player) {
        // The fallback is immutable, so copy it (see copyOf) before adding anything.
        return player.getAttachedOrElse(BAG, List.of());
    }

    /** Add a stack to the bag list (merging by item+components). */
    public static void addItem(Player player, ItemStack stack) {
        if (stack.isEmpty()) return;
        // mergeInto grows entries in place, so work on a deep copy. Setting a new list is what
        // pushes the change to the client.
        List<ItemStack> updated = copyOf(get(player));
        mergeInto(updated, stack);
        player.setAttached(BAG, updated);
    }

    /**
     * Merge a stack into a mutable bag list. Non-stackable items (max stack size 1)
     * are held as individual count-1 entries; stackable items grow the entries
     * with the same item and components up to MAX_ENTRY, the rest is appended as copies.
     */
    public static void mergeInto(java.util.List<ItemStack> list, ItemStack stack) {
        if (stack.isEmpty()) return;
        // Example: a stack of 3 items whose max stack size is 1 becomes three separate count-1
        // entries.
        if (stack.getMaxStackSize() <= 1) {
            int n = stack.getCount();
            for (int i = 0; i < n; i++) {
                ItemStack one = stack.copy();
                one.setCount(1);
                list.add(one);
            }
            return;
        }
        int left = stack.getCount();
        for (ItemStack s : list) {
            if (ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < MAX_ENTRY) {
                // There is no max-stack-size cap, only MAX_ENTRY: 64 plus 10 gives one entry of
                // 74, 64 plus 64 one of 99 and one of 29. The incoming stack itself is never
                // changed.
                int add = Math.min(left, MAX_ENTRY - s.getCount());
                s.grow(add);
                left -= add;
                if (left == 0) return;
            }
        }
        for (; left > 0; left -= MAX_ENTRY) list.add(stack.copyWithCount(Math.min(left, MAX_ENTRY)));
    }

    /** Deep-copy a bag list (stacks are mutable; never mutate the attachment's list). */
    public static List<ItemStack> copyOf(List<ItemStack> source) {
        List<ItemStack> out = new ArrayList<>(source.size());
        for (ItemStack s : source) out.add(s.copy());
        return out;
    }

    /** Replace the bag list wholesale. */
    public static void setList(Player player, List<ItemStack> list) {
        player.setAttached(BAG, list);
    }

    /** Empty the bag. */
    public static void clear(Player player) {
        player.setAttached(BAG, new ArrayList<>());
    }
}
