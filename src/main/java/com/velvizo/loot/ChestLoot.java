package com.velvizo.loot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Opening a loot chest empties it and, after a short delay, spawns its contents as
 * {@link LootMarker} rings above the chest.
 */
public final class ChestLoot {
    private static final int DELAY_TICKS = 20;

    /**
     * Shared across all levels; each entry keeps its own level and spawn point.
     */
    private static final List<Pending> PENDING = new ArrayList<>();

    private ChestLoot() {
    }

    private static final class Pending {
        final ServerLevel level;
        final double x, y, z;
        final List<ItemStack> contents;
        int ticks;

        Pending(ServerLevel level, double x, double y, double z, List<ItemStack> contents, int ticks) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.contents = contents;
            this.ticks = ticks;
        }
    }

    /**
     * Plays the open animation now and queues the contents to spawn after the delay. The drop
     * lands as up to two {@link LootMarker} rings, the contents split across them.
     */
    public static void open(ServerLevel level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof Container container)) return;
        // Block event 1 with value 1 is the chest's open-count event, which plays the lid
        // animation.
        level.blockEvent(pos, level.getBlockState(pos).getBlock(), 1, 1);
        level.playSound(null, pos, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5F, 0.8F);
        // An empty chest still animates and plays the sound, but nothing is queued.
        if (container.isEmpty()) return;
        List<ItemStack> contents = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack s = container.getItem(i);
            // Copied before the slot is cleared, since the container's stack is replaced right
            // after.
            if (!s.isEmpty()) contents.add(s.copy());
            container.setItem(i, ItemStack.EMPTY);
        }
        if (!contents.isEmpty()) {
            PENDING.add(new Pending(level, pos.getX() + 0.5, pos.getY() + 0.6, pos.getZ() + 0.5,
                    contents, DELAY_TICKS));
        }
    }

    public static void tick(MinecraftServer server) {
        if (PENDING.isEmpty()) return;
        Iterator<Pending> it = PENDING.iterator();
        while (it.hasNext()) {
            Pending p = it.next();
            // Pre-decrement: starting from 20, the rings spawn on the 20th tick.
            if (--p.ticks > 0) continue;
            spawnRings(p);
            it.remove();
        }
    }

    /** Two co-located rings, stacks alternating between them; the second only if non-empty. */
    private static void spawnRings(Pending p) {
        List<ItemStack> first = new ArrayList<>();
        List<ItemStack> second = new ArrayList<>();
        for (int i = 0; i < p.contents.size(); i++) {
            (i % 2 == 0 ? first : second).add(p.contents.get(i));
        }
        spawnRing(p, first);
        if (!second.isEmpty()) spawnRing(p, second);
    }

    private static void spawnRing(Pending p, List<ItemStack> items) {
        LootMarker marker = new LootMarker(VelviZoEntities.LOOT_MARKER, p.level);
        marker.setPos(p.x, p.y, p.z);
        // merge may fold equal stacks together, so a ring can hold fewer entries than it was
        // given.
        for (ItemStack s : items) marker.merge(s);
        p.level.addFreshEntity(marker);
    }
}
