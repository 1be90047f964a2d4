package com.velvizo.warp;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** Seeds bonfires deterministically across the world. The world is divided into a grid of
 *  {@value #SPACING}-block cells; one campfire is placed per cell at an offset derived only from the
 *  cell coordinates, so every player agrees on where bonfires are and they stay put across restarts.
 *  Only loaded cells near players get a bonfire, so terrain is scanned just around players.
 *
 *  <p>Bonfires are placed unlit. For about half of the cells the campfire is placed on a cave floor
 *  below the surface instead of on the surface. */
public final class BonfirePlacement {

    private BonfirePlacement() {}

    private static final int SPACING = 128;     // one campfire per ~8 chunks: well off-screen, still common
    private static final int MARGIN = 28;       // keep campfires away from the cell edges
    private static final int CELL_RADIUS = 2;   // 5x5 cells around each player → ~640 blocks across
    private static final int INTERVAL = 40;     // scan every 2 seconds

    private static int counter = 0;

    public static void tick(MinecraftServer server) {
        if (++counter < INTERVAL) {
            return;
        }
        counter = 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!(player.level() instanceof ServerLevel level)) {
                continue;
            }
            int pcx = Math.floorDiv(player.getBlockX(), SPACING);
            int pcz = Math.floorDiv(player.getBlockZ(), SPACING);
            for (int dx = -CELL_RADIUS; dx <= CELL_RADIUS; dx++) {
                for (int dz = -CELL_RADIUS; dz <= CELL_RADIUS; dz++) {
                    ensureBonfire(level, pcx + dx, pcz + dz);
                }
            }
        }
    }

    private static void ensureBonfire(ServerLevel level, int cx, int cz) {
        int x = cx * SPACING + cellOffset(cx, cz, 1);
        int z = cz * SPACING + cellOffset(cx, cz, 2);
        if (!level.isLoaded(new BlockPos(x, 64, z))) {
            return;
        }
        // Already one in this column (e.g. planted by a player, or placed on a previous scan)?
        // Leave it alone. This also means a bonfire persists after being lit.
        if (columnHasCampfire(level, x, z)) {
            return;
        }
        BlockPos spot = findSpot(level, x, z, cx, cz);
        if (spot != null) {
            level.setBlock(spot, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false), Block.UPDATE_ALL);
        }
    }

    /** Pick where in a column to put the campfire: on the surface, or — for some cells — down in a cave. */
    private static BlockPos findSpot(ServerLevel level, int x, int z, int cx, int cz) {
        if (level.dimension() == Level.NETHER) {
            // No surface to put one on: drop it onto a ledge/floor in the upper Nether (y≈100 is
            // comfortably above most lava and outside the bedrock ceiling at y=127).
            List<BlockPos> spots = collectSpots(level, x, z, 100, 16, 8);
            return spots.isEmpty() ? null : spots.get(pick(cx, cz, spots.size()));
        }
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        // ~half the cells seat the campfire in a cave instead of on the surface.
        if (preferUnderground(cx, cz)) {
            List<BlockPos> caves = collectSpots(level, x, z, surfaceY - 6, level.getMinY() + 1, 6);
            if (!caves.isEmpty()) {
                return caves.get(pick(cx, cz, caves.size()));
            }
            // No free floor underground in this column (e.g. it's all solid) — fall back to the surface.
        }

        BlockPos surf = new BlockPos(x, surfaceY, z);
        return isValidSpot(level, surf) ? surf : null;
    }

    /** Scan a column top-down from {@code fromY} toward {@code toY} and return up to {@code limit}
     *  candidate campfire positions, spaced a few blocks apart so the alternatives differ. */
    private static List<BlockPos> collectSpots(ServerLevel level, int x, int z, int fromY, int toY, int limit) {
        List<BlockPos> spots = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = fromY; y >= toY && spots.size() < limit; y--) {
            cursor.set(x, y, z);
            if (isValidSpot(level, cursor)) {
                spots.add(cursor.immutable());
                y -= 3;  // jump a few down so successive finds are separated
            }
        }
        return spots;
    }

    /** Stable ~50/50 split for the underground vs surface variety, from a cell hash (unrelated to the
     *  offset hash so the two don't correlate). */
    private static boolean preferUnderground(int cx, int cz) {
        long h = cx * -2960836687051489901L ^ cz * -6884282663029611473L;
        h ^= h >>> 32;
        return (h & 1L) == 0L;
    }

    /** Stable index in [0, n) from a cell hash, used to pick which candidate spot to use. */
    private static int pick(int cx, int cz, int n) {
        long h = cx * -7046029254386353131L ^ cz * -4417276706812531889L ^ 0x27D4EB2F165667C5L;
        h ^= h >>> 29;
        return (int) Math.floorMod(h, (long) n);
    }

    /** Open air at {@code pos} with a solid floor below, and not in water/lava. */
    private static boolean isValidSpot(ServerLevel level, BlockPos pos) {
        BlockState here = level.getBlockState(pos);
        BlockState above = level.getBlockState(pos.above());
        BlockState below = level.getBlockState(pos.below());
        if (here.isAir() && here.getFluidState().isEmpty() && above.isAir()) {
            return below.isFaceSturdy(level, pos.below(), Direction.UP);
        }
        return false;
    }

    /** Scan the column top-down for any campfire (lit or not), so the placer never overwrites one. */
    private static boolean columnHasCampfire(ServerLevel level, int x, int z) {
        int top;
        int bottom;
        if (level.dimension() == Level.NETHER) {
            top = 122;
            bottom = 8;
        } else {
            top = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) + 2;
            bottom = level.getMinY();
        }
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = top; y >= bottom; y--) {
            cursor.set(x, y, z);
            if (level.getBlockState(cursor).getBlock() instanceof CampfireBlock) {
                return true;
            }
        }
        return false;
    }

    /** Deterministic offset in [MARGIN, SPACING - MARGIN) for this cell, from a hash of the cell. */
    private static int cellOffset(int cx, int cz, int salt) {
        long h = cx * -7046029254386353131L ^ cz * -4417276706812531889L ^ salt * 1609587929392839161L;
        h ^= h >>> 31;
        return MARGIN + (int) Math.floorMod(h, (long) (SPACING - 2 * MARGIN));
    }
}
