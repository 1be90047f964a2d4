package com.velvizo.hud;

import com.velvizo.dev.DevMode;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps the hotbar selection on a filled slot, so changing weapon (the scroll wheel, or
 * Prev/Next Hotbar Slot) is quick.
 *
 * Whenever the selected slot is empty and the hotbar holds at least one item, this skips
 * over empty slots in the direction the selection last moved, wrapping around. With an empty
 * hotbar the selection stays put.
 *
 * Client-side: it only changes which already-owned item is selected. Dev mode and open
 * screens opt out.
 */
public final class QuickBar {
    private QuickBar() {}

    /** The hotbar selection the previous tick settled on (-1 = none seen). */
    private static int lastSelected = -1;

    /** Per-tick normalize: if the selected slot is empty, move on to the nearest filled
     *  slot in the scroll's direction. */
    public static void onClientTick(Minecraft mc) {
        LocalPlayer player = mc.player;
        // The selection is left alone while any screen is open or dev mode is on.
        if (player == null || mc.screen != null || DevMode.isOn(player)) return;

        Inventory inv = player.getInventory();
        int size = Inventory.getSelectionSize();
        int selected = inv.getSelectedSlot();

        // A filled slot is already fine: just remember it.
        if (!inv.getItem(selected).isEmpty()) {
            // The last filled selection is remembered so that a later move onto an empty slot can
            // tell which way it went.
            lastSelected = selected;
            return;
        }

        // Nothing to move to: the hotbar is entirely empty, so the selection stays put.
        if (countFilled(inv, size) == 0) {
            lastSelected = selected;
            return;
        }

        int dir = scrollDirection(selected, lastSelected, size);
        int idx = selected;
        for (int step = 0; step < size; step++) {
            // floorMod wraps backward moves too: with 9 slots, 0 - 1 gives 8.
            idx = Math.floorMod(idx + dir, size);
            if (!inv.getItem(idx).isEmpty()) {
                inv.setSelectedSlot(idx);
                lastSelected = idx;
                return;
            }
        }
    }

    /** The {@code rank}-th non-empty slot after the selection, going forward and wrapping,
     *  1 first. Fewer filled slots than {@code rank} yields {@link ItemStack#EMPTY}. */
    public static ItemStack upcoming(Inventory inv, int rank) {
        int size = Inventory.getSelectionSize();
        int selected = inv.getSelectedSlot();
        int found = 0;
        // k starts at 1, so the selected slot itself is never counted. A rank of 0 or less never
        // matches and returns EMPTY.
        for (int k = 1; k < size; k++) {
            ItemStack s = inv.getItem(Math.floorMod(selected + k, size));
            if (!s.isEmpty() && ++found == rank) return s;
        }
        return ItemStack.EMPTY;
    }

    private static int countFilled(Inventory inv, int size) {
        int n = 0;
        for (int i = 0; i < size; i++) {
            if (!inv.getItem(i).isEmpty()) n++;
        }
        return n;
    }

    /** +1 (forward) or -1 (backward): the direction inferred from how the selection just
     *  moved (handles the wraparound), else the default of forward. */
    private static int scrollDirection(int current, int last, int size) {
        if (last < 0 || last == current) return 1;
        int delta = current - last;
        // With 9 slots, size/2 is 4. Moving from 8 to 0 gives delta -8, which reads as forward.
        // Moving from 0 to 8 gives +8, which reads as backward. A delta of exactly ±4 falls
        // through to its sign.
        if (delta < -size / 2) return 1;   // wrapped last → first
        if (delta > size / 2) return -1;   // wrapped first → last
        return delta > 0 ? 1 : -1;
    }
}
