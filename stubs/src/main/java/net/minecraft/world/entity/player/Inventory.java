/* Stand-in for Minecraft's Inventory: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int SELECTION_SIZE = 9;
    private final ItemStack[] items = new ItemStack[36];
    private int selected;
    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }
    public static int getSelectionSize() { return SELECTION_SIZE; }
    /**
     * Only the 36 main slots count here; Minecraft's size also counts the armour and offhand
     * slots.
     */
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot >= SELECTION_SIZE) throw new IllegalArgumentException("Invalid selected slot " + slot);
        selected = slot;
    }
    public ItemStack getSelectedItem() { return items[selected]; }
}
