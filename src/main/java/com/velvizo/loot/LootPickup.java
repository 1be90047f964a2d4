package com.velvizo.loot;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.AABB;

/** Client side of loot pickup: tracks the nearest {@link LootMarker} within reach of the player. */
public final class LootPickup {
    /** Standing-on range: tight enough that you walk over the ring rather than near it. */
    private static final double REACH = 1.5;

    private LootPickup() {}

    /**
     * -1 means no ring within reach; recomputed every client tick.
     */
    private static int nearbyId = -1;

    public static void tick(Minecraft mc) {
        // Reset before the null checks, so a stale id never survives leaving the world.
        nearbyId = -1;
        if (mc.player == null || mc.level == null) return;
        // Candidates come from a box 1.5 blocks out on every side; the nearest is then chosen by
        // squared distance.
        AABB box = mc.player.getBoundingBox().inflate(REACH);
        List<LootMarker> near = mc.level.getEntitiesOfClass(LootMarker.class, box);
        LootMarker best = null;
        double bestDist = Double.MAX_VALUE;
        for (LootMarker m : near) {
            double d = m.distanceToSqr(mc.player);
            if (d < bestDist) {
                bestDist = d;
                best = m;
            }
        }
        if (best != null) nearbyId = best.getId();
    }

    /** Whether a loot ring is within reach. */
    public static boolean hasNearby() {
        return nearbyId >= 0;
    }

    /** Entity id of the nearest loot ring, or -1 if none is within reach. */
    public static int nearbyId() {
        return nearbyId;
    }
}
