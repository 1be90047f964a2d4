/* Stand-in for Minecraft's ChestBlockEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private final ItemStack[] items = new ItemStack[27];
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
}
