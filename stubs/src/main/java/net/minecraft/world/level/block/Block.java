/* Stand-in for Minecraft's Block: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    /** Flag bits 1 (neighbour updates) and 2 (send to clients); levels here store the state either way. */
    public static final int UPDATE_ALL = 3;
    public final SoundType soundType;
    /** Full cube, or empty for blocks one walks through. */
    public final VoxelShape shape;
    private final BlockState defaultState;
    public Block(String soundMaterial, boolean collision, Map<? extends Property<?>, ?> defaults) {
        soundType = new SoundType(soundMaterial);
        shape = new VoxelShape(collision ? List.of(new AABB(0, 0, 0, 1, 1, 1)) : List.of());
        defaultState = new BlockState(this, defaults);
    }
    public BlockState defaultBlockState() {
        return defaultState;
    }
    /** Walking speed multiplier on top of this block; only soul sand slows walkers down. */
    public float getSpeedFactor() {
        return 1.0f;
    }
    /** The block entity a newly placed block of this kind gets, or null for none. */
    public BlockEntity newBlockEntity() {
        return null;
    }
}
