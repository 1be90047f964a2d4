/* Stand-in for Minecraft's SlotDisplay: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.util.context.ContextMap;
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
}
