/* Stand-in for Minecraft's FurnaceBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.Map;

public class FurnaceBlock extends Block {
    public FurnaceBlock() {
        super("stone", true, Map.of());
    }
}
