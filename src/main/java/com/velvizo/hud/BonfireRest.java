package com.velvizo.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-side proximity check for bonfires. Each client tick it records the nearest campfire in
 * reach of the player, lit or not, for the "Press R" prompt and the R key.
 */
public final class BonfireRest {
    private BonfireRest() {}

    /** How far (blocks) a campfire can be to rest at or light it; the server accepts under 8. */
    private static final double REACH = 3.0;

    /** Nearest campfire in reach this tick, else null. */
    private static BlockPos nearby = null;
    /** Whether that campfire is lit. */
    private static boolean lit = false;

    /** Per-tick scan of the cube around the player for the nearest campfire within {@link #REACH}. */
    public static void tick(Minecraft mc) {
        nearby = null;
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;
        BlockPos origin = player.blockPosition();
        int r = (int) Math.ceil(REACH);
        double bestDist = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    cursor.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    BlockState state = mc.level.getBlockState(cursor);
                    if (!(state.getBlock() instanceof CampfireBlock)) continue;
                    double dist = player.distanceToSqr(
                            cursor.getX() + 0.5, cursor.getY() + 0.5, cursor.getZ() + 0.5);
                    if (dist <= REACH * REACH && dist < bestDist) {
                        bestDist = dist;
                        nearby = cursor.immutable();
                        lit = state.getValue(CampfireBlock.LIT);
                    }
                }
            }
        }
    }

    /** Whether a campfire is within reach. */
    public static boolean hasNearby() {
        return nearby != null;
    }

    /** Whether the nearby campfire is lit. */
    public static boolean isLit() {
        return lit;
    }

    /** Position of the nearby campfire, or null if none is in reach. */
    public static BlockPos pos() {
        return nearby;
    }
}
