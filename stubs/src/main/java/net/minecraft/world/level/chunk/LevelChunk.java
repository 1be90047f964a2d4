/* Stand-in for Minecraft's LevelChunk: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** One 16x16 column of a level: its non-air block states and block entities by position. */
public class LevelChunk {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }
    /** Stores the state; a change of block replaces the block entity with the new block's own (or none). */
    public void setBlockState(BlockPos pos, BlockState state) {
        BlockPos key = pos.immutable();
        BlockState old = state.isAir() ? states.remove(key) : states.put(key, state);
        if (old == null || old.getBlock() != state.getBlock()) {
            BlockEntity be = state.getBlock().newBlockEntity();
            if (be == null) blockEntities.remove(key);
            else blockEntities.put(key, be);
        }
    }
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }
}
