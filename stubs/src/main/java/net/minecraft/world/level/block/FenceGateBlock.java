/* Stand-in for Minecraft's FenceGateBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

/** A gate: facing north or south it spans an east-west fence line, facing east or west a north-south one. */
public class FenceGateBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing",
            List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    public FenceGateBlock() {
        super("wood", true, Map.of(FACING, Direction.NORTH));
    }
}
