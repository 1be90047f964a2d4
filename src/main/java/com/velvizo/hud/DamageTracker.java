package com.velvizo.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * The lingering "chip" behind the health bar: a high-water mark of recent health. On a hit it
 * snaps up to the health before the hit, holds for a short delay, then drains back down to the
 * real health, showing the damage recently taken.
 *
 * A second hit during the hold extends it once to the longer combo delay. When the hold runs
 * out the tracker becomes {@link #unstoppable}: further drops no longer raise the chip, and it
 * keeps draining until it meets the real health. Healing above the chip resets everything.
 */
public final class DamageTracker {
    private DamageTracker() {}

    /** Ticks the chip holds after a second hit inside the hold window. */
    private static final int HOLD_COMBO = 30;
    /** Ticks the chip holds after a single hit before it starts draining. */
    private static final int HOLD_SINGLE = 20;
    /** Chip drain speed, health-units per tick. */
    private static final float RECEDE_PER_TICK = 0.6f;

    /** Last observed health, used to detect a drop; -1 until seeded. */
    private static float health = -1f;
    /** The high-water mark the chip shows, in health units; -1 until seeded. */
    private static float chip = -1f;
    /** Ticks remaining before the chip may start draining (0 = draining, or settled). */
    private static int delay = 0;
    /** The current hold was already extended to HOLD_COMBO, so further hits don't extend it again. */
    private static boolean combo = false;
    /** The hold has run out and the chip is draining: drops no longer raise it. Cleared once the
     *  chip settles or the player heals above it. */
    private static boolean unstoppable = false;

    /** The chip's health fraction for a bar of {@code maxHealth}, in [0,1] — 0 when unseeded. */
    public static float chipFraction(float maxHealth) {
        if (maxHealth <= 0f || chip < 0f) return 0f;
        float fraction = chip / maxHealth;
        return fraction < 0f ? 0f : (fraction > 1f ? 1f : fraction);
    }

    /** Per-tick update: raise the chip to meet a drop, then hold, then drain. */
    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null) return;

        float current = player.getHealth();
        if (health < 0f) {              // seed on first tick
            health = current;
            chip = current;
            return;
        }
        if (current < health) {
            if (unstoppable) {
                // Already draining: the chip is neither raised nor held again.
            } else {
                // Max, not assignment, so a second hit during the hold keeps the chip at the
                // earlier pre-hit mark. With health 20 → 14 → 8, the chip stays at 20 instead of
                // dropping to 14.
                chip = Math.max(chip, health);      // snap up to the health before the hit
                if (delay > 0) {
                    // A re-hit inside the hold extends it once to the combo delay.
                    if (!combo) {
                        combo = true;
                        delay = HOLD_COMBO;
                    }
                } else {
                    // First hit: start the single-hit hold.
                    combo = false;
                    delay = HOLD_SINGLE;
                }
            }
        } else if (current > chip) {                 // healed past the chip — no damage to show
            chip = current;
            combo = false;
            unstoppable = false;
            delay = 0;
        }
        // Updated only after the drop and heal checks, so the next tick's drop is measured against
        // this tick's health.
        health = current;

        // The hold is counted down on the same tick it was set, so a HOLD_SINGLE of 20 runs out on
        // the 20th tick counting the hit tick, and draining begins on the next one.
        if (delay > 0) {
            // Hold: tick down so the chip lingers a beat after the drop before draining.
            delay--;
            if (delay == 0) unstoppable = true;
        } else if (chip > health) {
            // The max clamps the final step so the chip never dips below the real health. From 20
            // down to 14, 6 units at 0.6 per tick settle in 10 ticks.
            chip = Math.max(health, chip - RECEDE_PER_TICK);   // drain back down to the real health
            if (chip <= health) {
                chip = health;                       // settled — the chip now matches the fill
                combo = false;
                unstoppable = false;
            }
        }
    }

}
