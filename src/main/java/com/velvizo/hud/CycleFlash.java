package com.velvizo.hud;

/**
 * A brief brightness pulse per HUD group after a cycle press: set to full on a flash, then decaying
 * each client tick. Pure client-side bookkeeping.
 */
public final class CycleFlash {
    private CycleFlash() {}

    /**
     * Subtracted each tick, so a full flash fades to zero in 5 ticks.
     */
    private static final float DECAY = 0.2F;
    /**
     * One level per group, indices 0..2. This is static state shared by all callers.
     */
    private static final float[] level = new float[3];

    /** Set a group to full brightness; out-of-range groups are ignored. */
    public static void flash(int group) {
        if (group >= 0 && group < level.length) level[group] = 1F;
    }

    /** Per-client-tick decay. */
    public static void tick() {
        for (int i = 0; i < level.length; i++) {
            if (level[i] > 0F) {
                level[i] = Math.max(0F, level[i] - DECAY);
            }
        }
    }

    /** Current intensity 0..1 for a group; 0 for out-of-range groups. */
    public static float intensity(int group) {
        return group >= 0 && group < level.length ? level[group] : 0F;
    }
}
