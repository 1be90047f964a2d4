/* Stand-in for Minecraft's CampfireBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class CampfireBlock extends Block {
    public static final Property<Boolean> LIT = new Property<>("lit", List.of(false, true));
    public CampfireBlock() {
        super("wood", true, Map.of(LIT, true));
    }
    public static boolean isLitCampfire(BlockState state) {
        return state.getBlock() instanceof CampfireBlock && state.getValue(LIT);
    }
}
