/* Stand-in for Minecraft's BlockState: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block plus its property values; setValue returns a new state. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;
    public BlockState(Block block, Map<? extends Property<?>, ?> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }
    public Block getBlock() {
        return block;
    }
    public boolean is(Block b) {
        return block == b;
    }
    public boolean isAir() {
        return block == Blocks.AIR;
    }
    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + block);
        return (T) values.get(property);
    }
    public <T, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + block);
        if (!property.isPossible(value)) throw new IllegalArgumentException(value + " is not a value of " + property);
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }
    /** Only water carries a fluid. */
    public FluidState getFluidState() {
        // Minecraft also gives water for a waterlogged block; here only the water block carries a
        // fluid.
        return block == Blocks.WATER ? FluidState.WATER : FluidState.EMPTY;
    }
    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return block.shape;
    }
    /** Any block with a collision box counts as sturdy on every face. */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) {
        // Minecraft tests the given face of the support shape, so a fence top fails there though
        // it has collision here.
        return !block.shape.isEmpty();
    }
    public SoundType getSoundType() {
        return block.soundType;
    }
}
