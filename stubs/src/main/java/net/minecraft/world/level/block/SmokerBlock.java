/* Stand-in for Minecraft's SmokerBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.Map;

public class SmokerBlock extends Block {
    public SmokerBlock() {
        super("stone", true, Map.of());
    }
}
