/* Stand-in for Minecraft's ChestBlockEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private final ItemStack[] items = new ItemStack[27];
    // Players holding it open, as the block event (type 1) tells it; the lid is open while any do.
    private int openCount;
    public ChestBlockEntity() {
        Arrays.fill(items, ItemStack.EMPTY);
    }
    @Override
    public int getContainerSize() {
        return items.length;
    }
    @Override
    public boolean isEmpty() {
        return Arrays.stream(items).allMatch(ItemStack::isEmpty);
    }
    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }
    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
    @Override
    public boolean triggerEvent(int type, int data) {
        if (type != 1) return false;
        openCount = data;
        return true;
    }
    /** 1 with the lid open, 0 shut (no swing is drawn). */
    public float getOpenNess(float partialTicks) {
        return openCount > 0 ? 1 : 0;
    }
}
