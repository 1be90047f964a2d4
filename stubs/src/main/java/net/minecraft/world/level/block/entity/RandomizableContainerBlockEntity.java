/* Stand-in for Minecraft's RandomizableContainerBlockEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    /** The loot table still to be rolled into the container, or null once there is none. */
    protected ResourceKey<?> lootTable;
    public ResourceKey<?> getLootTable() {
        return lootTable;
    }
    public void setLootTable(ResourceKey<?> table) {
        lootTable = table;
    }
}
