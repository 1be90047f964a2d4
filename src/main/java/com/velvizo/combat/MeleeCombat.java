package com.velvizo.combat;

/**
 * Pending melee hit state: while a melee hit is in flight,
 * {@link #beginMelee} records its knockback and poise; {@link #endMelee}
 * clears them again.
 */
public final class MeleeCombat {

    private MeleeCombat() {}

    /** Set by {@link #beginMelee}, cleared by {@link #endMelee}. */
    public static boolean inMelee = false;
    /** Pending knockback for the current melee hit. */
    public static double pendingKnockback = 0.0;
    /** Pending poise damage for the current melee hit. */
    public static double pendingPoise = 0.0;

    /**
     * A second call overwrites the first; calls do not nest. endMelee must follow every call, or
     * inMelee stays true with the old values.
     */
    public static void beginMelee(double knockback, double poise) {
        inMelee = true;
        pendingKnockback = knockback;
        pendingPoise = poise;
    }

    public static void endMelee() {
        inMelee = false;
        pendingKnockback = 0.0;
        pendingPoise = 0.0;
    }
}
