package com.velvizo.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Walks the skeleton back to its guard post while it has no target. It starts once the
 * mob is more than 6 blocks from the post and stops within 3 blocks, so the goal does not
 * flicker on and off at a single boundary.
 */
public class GuardPostGoal extends Goal {
    /**
     * Squared limits compare directly against distanceToSqr without a square root: 36 and 9.
     */
    private static final double RETURN_BEYOND_SQ = 6.0D * 6.0D;
    private static final double ARRIVED_SQ = 3.0D * 3.0D;

    private final BlackWitherSkeleton mob;

    public GuardPostGoal(BlackWitherSkeleton mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // A skeleton with no guard post never starts this goal.
        return mob.getTarget() == null && mob.getGuardPost() != null && distSq() > RETURN_BEYOND_SQ;
    }

    @Override
    public boolean canContinueToUse() {
        return mob.getTarget() == null && mob.getGuardPost() != null && distSq() > ARRIVED_SQ;
    }

    @Override
    public void start() {
        moveToPost();
    }

    @Override
    public void tick() {
        // The path is re-issued whenever navigation ends or fails, so the goal keeps retrying
        // until the mob is within 3 blocks.
        if (mob.getNavigation().isDone()) {
            moveToPost();
        }
    }

    private void moveToPost() {
        BlockPos p = mob.getGuardPost();
        // The destination is the horizontal centre of the post block at its floor level. distSq
        // measures to the block's centre height instead.
        mob.getNavigation().moveTo(p.getX() + 0.5D, p.getY(), p.getZ() + 0.5D, 1.0D);
    }

    private double distSq() {
        BlockPos p = mob.getGuardPost();
        return mob.distanceToSqr(p.getX() + 0.5D, p.getY() + 0.5D, p.getZ() + 0.5D);
    }
}
