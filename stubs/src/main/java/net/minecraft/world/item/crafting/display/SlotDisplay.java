/* Stand-in for Minecraft's SlotDisplay: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** One recipe slot as shown: the stacks it can hold. */
public interface SlotDisplay {
    List<ItemStack> resolveForStacks(ContextMap context);
    /** A blank cell. */
    enum Empty implements SlotDisplay {
        INSTANCE;
        @Override
        public List<ItemStack> resolveForStacks(ContextMap context) {
            return List.of();
        }
    }
    record ItemStackSlotDisplay(ItemStack stack) implements SlotDisplay {
        @Override
        public List<ItemStack> resolveForStacks(ContextMap context) {
            return List.of(stack.copy());
        }
    }
    /** One item, one of it. */
    record ItemSlotDisplay(Item item) implements SlotDisplay {
        @Override
        public List<ItemStack> resolveForStacks(ContextMap context) {
            return List.of(new ItemStack(item));
        }
    }
    /** Every registered item bound to the tag, one of each, by id. */
    record TagSlotDisplay(TagKey<Item> tag) implements SlotDisplay {
        @Override
        public List<ItemStack> resolveForStacks(ContextMap context) {
            List<Item> items = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) if (BuiltInRegistries.ITEM.wrapAsHolder(item).is(tag)) items.add(item);
            items.sort(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()));
            return items.stream().map(ItemStack::new).toList();
        }
    }
    /** Any of several slots: their stacks one after the other. */
    record Composite(List<SlotDisplay> contents) implements SlotDisplay {
        @Override
        public List<ItemStack> resolveForStacks(ContextMap context) {
            List<ItemStack> out = new ArrayList<>();
            for (SlotDisplay slot : contents) out.addAll(slot.resolveForStacks(context));
            return out;
        }
    }
}
