/* Stand-in for Minecraft's BlastFurnaceBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.Map;

public class BlastFurnaceBlock extends Block {
    public BlastFurnaceBlock() {
        super("stone", true, Map.of());
    }
}
