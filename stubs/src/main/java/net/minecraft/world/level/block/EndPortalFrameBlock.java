/* Stand-in for Minecraft's EndPortalFrameBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class EndPortalFrameBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing",
            List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    public static final Property<Boolean> HAS_EYE = new Property<>("eye", List.of(false, true));
    public EndPortalFrameBlock() {
        super("glass", true, Map.of(FACING, Direction.NORTH, HAS_EYE, false));
    }
}
