/* Stand-in for Minecraft's ChestBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing",
            List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    public ChestBlock() {
        // Only facing is set; Minecraft's chest state also has type and waterlogged properties.
        super("wood", true, Map.of(FACING, Direction.NORTH));
    }
    @Override
    public BlockEntity newBlockEntity() {
        return new ChestBlockEntity();
    }
}
