package com.velvizo.inv;

import com.velvizo.item.Estus;
import com.velvizo.item.VelviZoItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/**
 * The mod-side inventory, synced + persistent. A fixed 17-slot set, kept
 * separate from the vanilla inventory:
 *
 * <pre>
 *   0..2   right-hand selector group (up to 3)
 *   3..5   left-hand selector group
 *   6..9   top-down armor: head, chest, legs, feet
 *   10..14 quick slots (consumables / utility)
 *   15..16 rings (2 slots)
 * </pre>
 */
public final class Equipment {
    private Equipment() {}

    // Right-hand / left-hand groups (3 slots each) and quick slots (5);
    // one item per group is shown at a time and cycling moves the selection.
    public static final int RIGHT_HAND = 0;
    public static final int LEFT_HAND = 3;
    public static final int ARMOR = 6;    // head, chest, legs, feet
    public static final int QUICK = 10;
    public static final int RING = 15;    // rings: 2 slots
    public static final int RING_COUNT = 2;
    /**
     * These offsets fix every slot position. Changing one shifts the later groups and the
     * hard-coded indexes in armorSlotFor, get and mirror.
     */
    public static final int SIZE = 17;    // 3+3+4+5+2

    /** An immutable, fixed-size run of empty stacks, used as the fallback when nothing is attached. */
    private static final List<ItemStack> EMPTY = Collections.nCopies(SIZE, ItemStack.EMPTY);

    /** Players whose equipment changed since it was last mirrored into their slots. */
    private static final Set<UUID> DIRTY = new HashSet<>();

    public static final AttachmentType<List<ItemStack>> EQUIPMENT = AttachmentRegistry
            .<List<ItemStack>>builder()
            .initializer(Equipment::emptySlots)
            // OPTIONAL codec keeps empty slots, so positions survive save/load
            .persistent(ItemStack.OPTIONAL_CODEC.listOf())
            .copyOnDeath()
            // target-only: each player only ever needs their own equipment
            .syncWith(ItemStack.OPTIONAL_LIST_STREAM_CODEC, AttachmentSyncPredicate.targetOnly())
            .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", "equipment"));

    /**
     * Persisted and synced like the equipment, so the shown items survive relog and death.
     */
    public static final AttachmentType<ActiveSelection> ACTIVE = AttachmentRegistry
            .<ActiveSelection>builder()
            .initializer(() -> ActiveSelection.DEFAULT)
            .persistent(ActiveSelection.CODEC)
            .copyOnDeath()
            .syncWith(ActiveSelection.STREAM_CODEC, AttachmentSyncPredicate.targetOnly())
            .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", "active_selection"));

    /** Loads the class so the attachments are registered. */
    public static void init() {}

    /**
     * Unlike EMPTY, this list is mutable, so the stored attachment starts as SIZE empty slots.
     */
    private static List<ItemStack> emptySlots() {
        List<ItemStack> list = new ArrayList<>(SIZE);
        for (int i = 0; i < SIZE; i++) list.add(ItemStack.EMPTY);
        return list;
    }

    /** The player's 17 slots, always exactly SIZE long (pads/truncates other sizes). */
    public static List<ItemStack> get(Player player) {
        // The EMPTY fallback is immutable and the returned list may be the stored one, so callers
        // copy it before changing it.
        List<ItemStack> list = player.getAttachedOrElse(EQUIPMENT, EMPTY);
        if (list.size() == SIZE) return list;
        // A list of another size keeps its first 15 slots; the ring slots start empty.
        List<ItemStack> fixed = new ArrayList<>(SIZE);
        for (int i = 0; i < SIZE; i++) {
            // Example: a 15-long list keeps all 15 and gains two empty ring slots, while a 20-long
            // list loses its last five. The padded list is not re-attached.
            fixed.add(i < RING && i < list.size() ? list.get(i) : ItemStack.EMPTY);
        }
        return fixed;
    }

    /** Replace the whole equipment contents wholesale. */
    public static void setList(Player player, List<ItemStack> list) {
        player.setAttached(EQUIPMENT, list);
    }

    public static ActiveSelection getActive(Player player) {
        return player.getAttachedOrElse(ACTIVE, ActiveSelection.DEFAULT);
    }

    /**
     * Cycle the item shown in a group by {@code dir} steps. group: 0=right hand (3),
     * 1=left hand (3), 2=quick slots (5); any other group is ignored. Flags the
     * player so the hands are re-pushed on the next mirror.
     */
    public static void cycle(Player player, int group, int dir) {
        ActiveSelection a = getActive(player);
        int r = a.rightHand(), l = a.leftHand(), q = a.quick();
        switch (group) {
            // floorMod wraps negative steps: selection 0 with dir -1 becomes 2, and any large dir
            // also lands in range.
            case 0 -> r = Math.floorMod(r + dir, 3);
            case 1 -> l = Math.floorMod(l + dir, 3);
            case 2 -> q = Math.floorMod(q + dir, 5);
            default -> {
                return;
            }
        }
        player.setAttached(ACTIVE, new ActiveSelection(r, l, q));
        // Without the flag, mirror would treat the previously shown hand item as a vanilla change
        // and copy it over the newly selected slot.
        markDirty(player);
    }

    /** Flag a player for a full re-push on the next mirror tick. */
    public static void markDirty(Player player) {
        DIRTY.add(player.getUUID());
    }

    /** Clamp an index into [0, size - 1]. */
    public static int clampIndex(int index, int size) {
        // A size of 0 or less still yields 0. Example: index 7 with size 3 gives 2, and index -1
        // gives 0.
        return Math.max(0, Math.min(index, size - 1));
    }

    /** Top-down armor slot for an armor index, or {@code null} for non-armor. */
    public static EquipmentSlot armorSlotFor(int slot) {
        return switch (slot) {
            case 6 -> EquipmentSlot.HEAD;
            case 7 -> EquipmentSlot.CHEST;
            case 8 -> EquipmentSlot.LEGS;
            case 9 -> EquipmentSlot.FEET;
            default -> null;
        };
    }

    private static boolean isArmor(ItemStack stack) {
        Equippable eq = stack.get(DataComponents.EQUIPPABLE);
        if (eq == null) return false;
        EquipmentSlot s = eq.slot();
        return s == EquipmentSlot.HEAD || s == EquipmentSlot.CHEST
                || s == EquipmentSlot.LEGS || s == EquipmentSlot.FEET;
    }

    /** Whether a stack may go in slot {@code slot}. Armor slots take only armor
     *  for their matching body slot, ring slots only rings, quick slots only quick
     *  items, and hand slots anything that isn't armor. */
    public static boolean accepts(int slot, ItemStack stack) {
        // An empty stack is never accepted, even into an empty slot.
        if (stack.isEmpty()) return false;
        EquipmentSlot armor = armorSlotFor(slot);
        if (armor != null) {
            Equippable eq = stack.get(DataComponents.EQUIPPABLE);
            return eq != null && eq.slot() == armor;
        }
        // RING must be tested before QUICK because both are lower bounds. Any slot that isn't
        // armor and is below QUICK is a hand slot.
        if (slot >= RING) return VelviZoItems.isRing(stack);
        if (slot >= QUICK) return VelviZoItems.isQuickItem(stack);
        return !isArmor(stack);
    }

    /**
     * Push the armor and the two shown hand items into the player's vanilla slots
     * and select hotbar slot 0. When nothing is flagged dirty, hand and armor changes
     * made through the vanilla slots (armor put on from the hand, or worn down) are
     * copied back into the equipment list instead.
     */
    public static void mirror(Player player) {
        List<ItemStack> e = get(player);
        ActiveSelection a = getActive(player);
        // Clamped so a stored selection outside its group can't index into the neighbouring group.
        int ri = RIGHT_HAND + clampIndex(a.rightHand(), 3);
        int li = LEFT_HAND + clampIndex(a.leftHand(), 3);
        // Leave the off-hand alone while drinking Estus.
        boolean drinking = Estus.isDrinking(player.getUUID());

        // Forced on every call so MAINHAND always means hotbar slot 0.
        player.getInventory().setSelectedSlot(0);

        // remove both tests and clears the flag, so each markDirty causes exactly one full push.
        if (DIRTY.remove(player.getUUID())) {
            // Equipment changed: do the full set.
            player.setItemSlot(EquipmentSlot.HEAD, copyOrEmpty(e.get(6)));
            player.setItemSlot(EquipmentSlot.CHEST, copyOrEmpty(e.get(7)));
            player.setItemSlot(EquipmentSlot.LEGS, copyOrEmpty(e.get(8)));
            player.setItemSlot(EquipmentSlot.FEET, copyOrEmpty(e.get(9)));
            player.setItemSlot(EquipmentSlot.MAINHAND, copyOrEmpty(e.get(ri)));
            if (!drinking) player.setItemSlot(EquipmentSlot.OFFHAND, copyOrEmpty(e.get(li)));
        } else {
            // Copy any change made in the vanilla hand and armor slots back into the grid
            // (as a deep copy). Skip the off-hand while drinking.
            ItemStack main = player.getItemBySlot(EquipmentSlot.MAINHAND);
            ItemStack off = player.getItemBySlot(EquipmentSlot.OFFHAND);
            // matches compares item, count and components, so a count change alone, such as using
            // up part of a stack, is copied back.
            boolean mainDiff = !ItemStack.matches(main, e.get(ri));
            boolean offDiff = !drinking && !ItemStack.matches(off, e.get(li));
            boolean armorDiff = false;
            for (int i = ARMOR; i < QUICK; i++) armorDiff |= !ItemStack.matches(player.getItemBySlot(armorSlotFor(i)), e.get(i));
            if (mainDiff || offDiff || armorDiff) {
                // Mutate a fresh copy and re-attach it so the synced attachment pushes to
                // the client (get() may hand back the live stored list).
                List<ItemStack> updated = new ArrayList<>(e);
                if (mainDiff) updated.set(ri, main.copy());
                if (offDiff) updated.set(li, off.copy());
                for (int i = ARMOR; i < QUICK; i++) updated.set(i, player.getItemBySlot(armorSlotFor(i)).copy());
                setList(player, updated);
            }
        }
    }

    private static ItemStack copyOrEmpty(ItemStack stack) {
        return stack.isEmpty() ? ItemStack.EMPTY : stack.copy();
    }
}
