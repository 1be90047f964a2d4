package com.velvizo.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EndPortalBlock;
import net.minecraft.world.level.block.NetherPortalBlock;

/**
 * Client-side proximity check for Nether and End portals. Each client tick it scans a small
 * cube around the player for a portal block, records the nearest one in reach and whether it is
 * an End portal, and plays a chime at the portal on approach.
 */
public final class PortalPrompt {
    private PortalPrompt() {}

    /** How far (blocks) counts as "approaching" a portal. */
    private static final double REACH = 2.0;

    /** Nearest portal in reach this tick (so the chime can be played there), else null. */
    private static BlockPos nearby = null;
    /** True while that nearby portal is an End portal. */
    private static boolean nearbyEnd = false;
    /** Was a portal in reach last tick, so the chime fires only on the approach edge. */
    private static boolean wasNear = false;

    /** Per-tick scan: record the nearest portal within {@link #REACH}, then play the chime on the
     *  rising edge of entering range. */
    public static void tick(Minecraft mc) {
        // Cleared every tick, so a portal that has gone out of range, or a tick with no player,
        // never leaves a stale position.
        nearby = null;
        LocalPlayer player = mc.player;
        // Riding, or having no player or level, also clears wasNear, so the next approach after
        // dismounting chimes again.
        if (player == null || mc.level == null || player.isPassenger()) {
            wasNear = false;
            return;
        }
        BlockPos origin = player.blockPosition();
        // With REACH 2.0 this gives r = 2, a 5×5×5 cube of 125 block lookups per tick.
        int r = (int) Math.ceil(REACH);
        BlockPos best = null;
        boolean bestEnd = false;
        double bestDist = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    cursor.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    Block block = mc.level.getBlockState(cursor).getBlock();
                    boolean end = block instanceof EndPortalBlock;
                    if (block instanceof NetherPortalBlock || end) {
                        // Squared distance to the block's centre, compared with REACH² = 4, so no
                        // square root is needed.
                        double dist = player.distanceToSqr(
                                cursor.getX() + 0.5, cursor.getY() + 0.5, cursor.getZ() + 0.5);
                        // The strict < keeps the first block found in scan order when two portals
                        // are equally near.
                        if (dist <= REACH * REACH && dist < bestDist) {
                            bestDist = dist;
                            // A copy is required because the cursor is overwritten on the next
                            // iteration.
                            best = cursor.immutable();
                            bestEnd = end;
                        }
                    }
                }
            }
        }
        nearby = best;
        nearbyEnd = bestEnd;
        boolean near = nearby != null;
        // Fires only on entering range. Staying in range, or moving between portals that are both
        // in range, plays nothing more.
        if (near && !wasNear) {
            mc.level.playLocalSound(nearby, SoundEvents.PORTAL_AMBIENT, SoundSource.BLOCKS, 0.7f, 1.0f, false);
        }
        wasNear = near;
    }

    public static boolean hasNearby() {
        return nearby != null;
    }

    public static boolean isEnd() {
        return nearbyEnd;
    }
}
