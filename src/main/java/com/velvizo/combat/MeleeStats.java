package com.velvizo.combat;

/**
 * Per-weapon-swing damage, stagger, knockback and poise constants. Keep numbers
 * here so tuning the sword-vs-axe gap doesn't dig through {@link Melee}'s phase
 * machine.
 *
 * <p>Axe is the heavy stagger weapon; sword stays light.
 */
public final class MeleeStats {

    private MeleeStats() {}

    /** Damage when a sword swing connects. */
    public static final float SWORD_DAMAGE = 7f;
    /** Axe swings hit harder. */
    public static final float AXE_DAMAGE   = 11f;

    /* Stagger durations (ticks). */
    public static final int SWORD_STAGGER_TICKS = 8;
    /**
     * At 20 TPS these last 0.4 s for the sword and 1.1 s for the axe.
     */
    public static final int AXE_STAGGER_TICKS   = 22;

    /* Knockback per swing. */
    public static final double SWORD_KNOCKBACK = 0.25;
    public static final double AXE_KNOCKBACK   = 0.5;

    /* Poise damage per swing — the axe is the high-poise weapon, the sword
     * the low-poise one. */
    public static final float SWORD_POISE   = 8f;
    /**
     * Axe-to-sword ratios are damage 11/7, stagger 22/8, knockback 2× and poise 22/8; retune them
     * together to keep the gap.
     */
    public static final float AXE_POISE     = 22f;

}
