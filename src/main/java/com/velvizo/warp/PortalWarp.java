package com.velvizo.warp;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EndPortalBlock;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Sends the player through a nearby Nether or End portal.
 *
 * <p>The destination comes from vanilla's {@link Portal#getPortalDestination}; the player is then
 * moved with the usual warp transition instead of vanilla's portal travel.
 */
public final class PortalWarp {
    private PortalWarp() {
    }

    /** How far around the player to look for a portal block (blocks). */
    private static final double REACH = 3.0;

    /** Warp {@code player} through a portal at their location; no-op if none is in reach. */
    public static void use(ServerPlayer player) {
        // A request during a running transition does nothing; startTransition would ignore it too,
        // but this also skips the portal scan.
        if (Warp.isTransitioning(player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;

        BlockPos portalPos = findPortal(player, level);
        if (portalPos == null) return;

        // The block is read again because only a block implementing Portal can supply a
        // destination.
        if (!(level.getBlockState(portalPos).getBlock() instanceof Portal portal)) return;

        TeleportTransition transition = portal.getPortalDestination(level, player, portalPos);
        // A null transition or level means there is no destination, so the player stays where they
        // are.
        if (transition == null || transition.newLevel() == null) return;

        // The player keeps their current facing, not the transition's rotation; false marks this
        // as a warp rather than a death respawn.
        Vec3 dest = stepOutsidePortal(transition.newLevel(), transition.position());
        Warp.startTransition(player, transition.newLevel(),
                dest.x, dest.y, dest.z, player.getYRot(), player.getXRot(), false);
    }

    /** The nearest Nether or End portal block within {@link #REACH} of the player, or null. */
    private static BlockPos findPortal(ServerPlayer player, ServerLevel level) {
        BlockPos origin = player.blockPosition();
        // With REACH 3.0, r is 3, so the scan covers 7x7x7 = 343 blocks; cube corners beyond the
        // reach are dropped by the distance check below.
        int r = (int) Math.ceil(REACH);
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    cursor.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    Block block = level.getBlockState(cursor).getBlock();
                    if (block instanceof NetherPortalBlock || block instanceof EndPortalBlock) {
                        // Distance is measured to the block centre, so a portal block counts as
                        // soon as its centre is within reach.
                        double dist = player.distanceToSqr(
                                cursor.getX() + 0.5, cursor.getY() + 0.5, cursor.getZ() + 0.5);
                        // The strict < keeps the first hit among equal distances, in loop order
                        // (dx, then dy, then dz, each ascending).
                        if (dist <= REACH * REACH && dist < bestDist) {
                            bestDist = dist;
                            // The cursor is reused on every iteration, so the best position must
                            // be copied out.
                            best = cursor.immutable();
                        }
                    }
                }
            }
        }
        return best;
    }

    /**
     * If the destination lies inside a Nether portal, move it one block out of the portal's plane
     * onto a free spot. Falls back to the original position if neither side is free.
     */
    private static Vec3 stepOutsidePortal(ServerLevel level, Vec3 pos) {
        // Both the feet block and the head block are checked, so a destination one block below a
        // portal still counts.
        Direction.Axis axis = standingInPortalAxis(level, BlockPos.containing(pos));
        if (axis == null) return pos;

        // A Nether portal's axis is X or Z; the exit runs along the other horizontal axis,
        // so there are exactly two candidate steps.
        Direction.Axis through = axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
        // For example, a portal on axis X gives through Z, so the two candidates are base +
        // (0,0,1) and base + (0,0,-1).
        int ox = through == Direction.Axis.X ? 1 : 0;
        int oz = through == Direction.Axis.Z ? 1 : 0;

        BlockPos base = BlockPos.containing(pos);
        // sign takes 1 then -1, so the positive side is always tried first.
        for (int sign = 1; sign >= -1; sign -= 2) {
            BlockPos foot = base.offset(ox * sign, 0, oz * sign);
            if (standable(level, foot)) {
                // Keep the exact y; only x/z move to the centre of the free block.
                return new Vec3(foot.getX() + 0.5, pos.y, foot.getZ() + 0.5);
            }
        }
        return pos;
    }

    /** Axis of the Nether portal block at {@code base} or the block above, or null if neither. */
    private static Direction.Axis standingInPortalAxis(ServerLevel level, BlockPos base) {
        // Only Nether portals match here, so End destinations are returned unchanged.
        for (BlockPos p : new BlockPos[]{base, base.above()}) {
            BlockState s = level.getBlockState(p);
            if (s.getBlock() instanceof NetherPortalBlock) return s.getValue(NetherPortalBlock.AXIS);
        }
        return null;
    }

    /** True if {@code foot} and the block above it have no collision and {@code foot} is no portal. */
    private static boolean standable(ServerLevel level, BlockPos foot) {
        // Never step onto another portal block.
        if (level.getBlockState(foot).getBlock() instanceof NetherPortalBlock) return false;
        BlockPos head = foot.above();
        // A player is two blocks tall, so both the foot block and the head block must have no
        // collision shape.
        return level.getBlockState(foot).getCollisionShape(level, foot).isEmpty()
                && level.getBlockState(head).getCollisionShape(level, head).isEmpty();
    }
}
