/*
 * Chest positions flow from chunk loads into the shared QUEUE, and the server tick drains them
 * into a local batch to handle outside the lock. Each queued chest is checked again, because by
 * tick time the dimension may be gone, the chunk unloaded or the loot table cleared. A chest near
 * an existing black wither skeleton only sets that skeleton's guard post, and never spawns a
 * second one. Access to QUEUE is synchronized on the list itself, both when adding and when
 * draining.
 */
package com.velvizo.entity;

import com.velvizo.loot.VelviZoEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

/**
 * Black wither skeleton guardians for loot chests.
 *
 * Chunk loads queue every container that still has a loot table. On the server tick each
 * queued chest is checked: a black wither skeleton already nearby is linked to the chest as
 * its guard post, otherwise chests from newly generated chunks get a guardian with a small
 * chance, spawned on a free spot next to the chest.
 */
public final class WitherGuards {
    /** Chance a fresh loot chest carries a guardian. */
    private static final float SPAWN_CHANCE = 0.08f;
    /**
     * Half-size of the search box: the chest's one-block box inflated by 14 on every side, so the
     * box is 29 blocks wide.
     */
    private static final double NEARBY = 14.0D;

    private WitherGuards() {}

    private record Candidate(ResourceKey<Level> dim, BlockPos pos, boolean newGen) {}

    /**
     * Filled by onChunkLoad and emptied by tick, possibly from different threads, so every access
     * holds its monitor.
     */
    private static final List<Candidate> QUEUE = new ArrayList<>();

    public static void onChunkLoad(ServerLevel level, LevelChunk chunk, boolean newlyGenerated) {
        synchronized (QUEUE) {
            for (Map.Entry<BlockPos, BlockEntity> e : chunk.getBlockEntities().entrySet()) {
                if (e.getValue() instanceof RandomizableContainerBlockEntity loot
                        && loot.getLootTable() != null) {
                    // The stored key is made immutable so the queued position cannot change after
                    // the chunk's map moves on.
                    QUEUE.add(new Candidate(level.dimension(), e.getKey().immutable(), newlyGenerated));
                }
            }
        }
    }

    public static void tick(MinecraftServer server) {
        List<Candidate> batch;
        synchronized (QUEUE) {
            if (QUEUE.isEmpty()) return;
            // Copying and clearing under the lock lets the spawning below run without holding it.
            // Chests queued meanwhile wait for the next tick.
            batch = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        for (Candidate c : batch) {
            ServerLevel level = server.getLevel(c.dim());
            // The lookup below runs only on a chunk that is currently loaded.
            if (level == null || !level.hasChunkAt(c.pos())) continue;
            if (!(level.getBlockEntity(c.pos()) instanceof RandomizableContainerBlockEntity loot)
                    || loot.getLootTable() == null) {
                continue;
            }
            List<BlackWitherSkeleton> existing = level.getEntitiesOfClass(
                    BlackWitherSkeleton.class, new AABB(c.pos()).inflate(NEARBY));
            if (!existing.isEmpty()) {
                // Only the first skeleton found is considered, and a guard post it already has is
                // kept.
                if (existing.get(0).getGuardPost() == null) {
                    existing.get(0).setGuardPost(c.pos());
                }
                continue;
            }
            // Reloaded chunks never spawn. nextFloat is in [0, 1), so a roll of 0.05 spawns and
            // 0.08 does not, about 8 chests in 100.
            if (!c.newGen() || level.getRandom().nextFloat() >= SPAWN_CHANCE) continue;
            spawnGuardian(level, c.pos());
        }
    }

    private static void spawnGuardian(ServerLevel level, BlockPos chest) {
        BlockPos spot = findSpot(level, chest);
        if (spot == null) return;
        BlackWitherSkeleton mob = new BlackWitherSkeleton(VelviZoEntities.BLACK_WITHER_SKELETON, level);
        // The mob is placed on the centre of the block's top face.
        mob.setPos(spot.getX() + 0.5D, spot.getY(), spot.getZ() + 0.5D);
        mob.setYRot(level.getRandom().nextFloat() * 360.0F);
        mob.giveGear();
        mob.setGuardPost(chest);
        level.addFreshEntity(mob);
    }

    private static BlockPos findSpot(ServerLevel level, BlockPos chest) {
        // The search covers 50 cells: first the chest's layer, then the layer above, with x outer
        // and z inner. The first cell with two air blocks over a non-air floor wins.
        for (int dy = 0; dy <= 1; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos p = chest.offset(dx, dy, dz);
                    if (level.getBlockState(p).isAir()
                            && level.getBlockState(p.above()).isAir()
                            && !level.getBlockState(p.below()).isAir()) {
                        return p;
                    }
                }
            }
        }
        // With no free cell nothing spawns, and this chest gets no further roll.
        return null;
    }
}
