package com.velvizo.hud;

import com.velvizo.combat.FoodBuffs;
import com.velvizo.combat.Melee;
import com.velvizo.inv.EquipLoad;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.sound.MsAudio;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundSource;

public final class Stamina {
    private Stamina() {}

    // ── Flat stamina pool (0..max). ──
    // Tunables are in ticks. 20 ticks = 1 second.

    /** Flat pool ceiling — read live from the shared {@link PlayerStats}. */
    private static float max = PlayerStats.DEFAULT.maxStamina();
    public static float max() { return max; }

    /** Drain per tick while sprinting (tick-based). */
    private static final float SPRINT_DRAIN = 0.49f;

    /** Flat stamina spent on a jump; it also delays regen ({@link #REGEN_DELAY_JUMP}). */
    private static final float JUMP_COST = 8.4f;

    /** Ticks to refill an empty pool at baseline END (tick-based). */
    private static final float STAMINA_FILL_TICKS_BASE = 26.0f;

    /** How much the endurance-scaled bar growth ({@link SoulsHud#staminaBarGrowth})
     * lengthens the refill time, so a larger pool takes longer to fill. */
    private static final float STAMINA_FILL_GROWTH = 1.4f;

    /** Ticks before regen starts after a jump. */
    private static final int REGEN_DELAY_JUMP = 14;

    /** Ticks before regen starts after sprinting. */
    private static final int REGEN_DELAY_SPRINT = 4;

    /** Below this, a new sprint can't start. */
    private static final float SPRINT_RESUME = 8.0f;

    /** Ticks before regen starts after hitting empty. */
    private static final int EXHAUST_DELAY = 36;

    /** Stamina at which exhaustion clears. */
    private static final float EXHAUST_RECOVER = 8.0f;

    // ── Guard / block stamina ───────────────────────────────────────────────
    // A blocked hit drains stamina per point of blocked damage, scaled by an
    // endurance-based stability factor (see {@link #onBlock}). Amounts are flat
    // stamina, not a fraction of max.
    /** Stamina per point of blocked damage. */
    private static final float BLOCK_COST_PER_DAMAGE = 2.5f;
    /** Ticks before regen starts after a blocked hit. */
    private static final int BLOCK_REGEN_DELAY = 12;
    /** Ticks before regen starts after a guard break. */
    private static final int GUARD_BREAK_DELAY = 50;

    /**
     * Static, so one pool per client. It starts at the default max; tick() refreshes max but never
     * rescales stamina, so a smaller max is enforced only by the clamp in tick().
     */
    private static float stamina = max;     // current pool
    private static int   regenCooldown = 0;
    private static boolean exhausted   = false;
    private static boolean guardBroken = false;   // set by a guard break, clears at 10% of max

    private static boolean wasOnGround = true;  // last-tick onGround, to detect a jump takeoff
    /**
     * A spend requested between ticks is applied once, in the next tick(), together with that
     * tick's drains.
     */
    private static float pendingSpend  = 0f;    // requested spend, debited next tick

    // Pending discrete spend. requestSpend() queues an amount; tick() debits it and, when
    // chipHoldTicks > 0, arms the chip trail: the lost amount stays shown for the hold,
    // then recedes down to the bar. Jumps are detected on takeoff and chip with their own hold.
    private static int pendingChipHold = 0;            // max requested hold-ticks; 0 = none
    /** Chip hold (ticks) for a sword swing. */
    public static final int CHIP_HOLD_SWORD = 30;
    /** Chip hold (ticks) for an axe swing. */
    public static final int CHIP_HOLD_AXE = 40;
    private static final int CHIP_HOLD_JUMP = 20;
    /** Trail recede speed, stamina per tick after the hold. */
    private static final float CHIP_RECEDE = 6.0f;

    private static float chip = max;        // trailing "recently lost" amount
    private static int   chipDelay = 0;     // ticks of hold before the trail recedes
    /** Trail is active (holding or receding). When false the trail is pinned to the
     * current stamina. */
    private static boolean chipArmed = false;

    /** Fraction full, 0..1 (drives the main bar and stamina-dependent logic). */
    public static float fraction() { return stamina / max; }
    /** Trailing "recently lost" fraction, 0..1. Holds while {@link #chipDelay} ticks
     * elapse, then recedes at {@link #CHIP_RECEDE}/tick down to the current fraction. */
    public static float chipFraction() { return chip / max; }
    public static boolean isEmpty() { return stamina <= 0f; }
    public static boolean isExhausted() { return exhausted; }
    public static boolean isGuardBroken() { return guardBroken; }
    /** A new sprint can't start below the resume floor or while exhausted. */
    public static boolean canStartSprint() { return stamina >= SPRINT_RESUME && !exhausted; }

    /**
     * Queue a spend for the next {@link #tick}: an amount to debit and, when
     * {@code chipHoldTicks > 0}, how long the chip trail holds the loss on the bar.
     * Repeated requests add up; the longest hold wins.
     */
    public static void requestSpend(float amount, int chipHoldTicks) {
        // Zero or negative amounts are ignored, so a request can never refund stamina.
        if (amount <= 0f) return;
        pendingSpend += amount;
        if (chipHoldTicks > 0) pendingChipHold = Math.max(pendingChipHold, chipHoldTicks);
    }

    /**
     * Charge the stamina cost of a blocked hit, or break the guard outright when
     * {@code forceGuardBreak} is set. The cost scales with the blocked damage and an
     * endurance-based stability factor; a hit the pool can't pay for in full breaks
     * the guard instead.
     */
    public static void onBlock(float blockedDamage, boolean forceGuardBreak) {
        LocalPlayer player = Minecraft.getInstance().player;
        // A forced break comes before the damage check, so it applies even with zero damage or no
        // player.
        if (forceGuardBreak) { guardBreak(player); return; }
        if (blockedDamage <= 0f) return;

        // With no player, endurance counts as 10, giving the 1.4 stability ceiling. Endurance 40
        // gives 1.04; 85 or more reaches the 0.5 floor. Example: 4 blocked damage at endurance 10
        // costs 4 × 2.5 × 1.4 = 14.
        int end = player != null ? Stats.getOrDefault(player).endurance() : 10;
        // Higher endurance lowers the per-damage cost, clamped to 0.5..1.4.
        float stability = clamp(1.40f - (end - 10) * 0.012f, 0.5f, 1.4f);
        float cost = blockedDamage * BLOCK_COST_PER_DAMAGE * stability;
        // A block the pool can't pay for breaks the guard.
        if (cost >= stamina) { guardBreak(player); return; }

        float prev = stamina;
        stamina -= cost;
        // Unlike a spend in tick(), a block re-arms the trail even while one is already running,
        // restarting the hold.
        chip = Math.max(chip, prev);
        chipDelay = CHIP_HOLD_SWORD;
        chipArmed = true;
        regenCooldown = Math.max(regenCooldown, BLOCK_REGEN_DELAY);
    }

    /** Guard break: empties the pool, exhausts, delays regen, ends blocking and plays
     * the clash sound. */
    private static void guardBreak(LocalPlayer player) {
        guardBroken = true;
        stamina = 0f;
        // The trail is cleared and disarmed, so a guard break shows no chip.
        chip = 0f;
        chipArmed = false;
        exhausted = true;
        // This is assigned, not maxed: it replaces whatever delay was running.
        regenCooldown = GUARD_BREAK_DELAY;
        if (player != null) {
            // Release the used item through the game mode so blocking ends right away.
            MultiPlayerGameMode gm = Minecraft.getInstance().gameMode;
            if (gm != null) gm.releaseUsingItem(player);
            player.level().playLocalSound(
                    player.getX(), player.getY(), player.getZ(),
                    VelviZoSounds.CLASH, SoundSource.PLAYERS,
                    1.0f * MsAudio.volume(), 0.8f, false);
        }
    }

    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null) return;

        PlayerStats stats = Stats.getOrDefault(player);
        // Refreshed before any spend, regen or clamp in this tick, so all of them use the current
        // ceiling.
        max = stats.maxStamina();

        // Equip-load tier: heavier loads cost more and regenerate slower.
        float costMul = 1.0f, regenMul = 1.0f;
        // Any other tier (including FAST) keeps both multipliers at 1.0.
        switch (EquipLoad.tier(player)) {
            case FAT  -> { costMul = 1.5f; regenMul = 0.6f;  }
            case OVER -> { costMul = 2.0f; regenMul = 0.4f;  }
            default   -> {}
        }

        // Refill time grows with the endurance-scaled bar size.
        float fillTicks = STAMINA_FILL_TICKS_BASE
                * (1.0f + STAMINA_FILL_GROWTH * SoulsHud.staminaBarGrowth(stats.endurance()));

        // Taken before any spend this tick; a newly armed trail starts from this value.
        float prev = stamina;
        int regenDelay = 0;  // longest drain-specific delay requested this tick (0 = none)
        // Discrete costs this tick (requested spend and/or a jump takeoff); chipHold is how
        // long the chip trail holds the loss.
        int chipHold = 0;
        boolean discreteSpent = false;

        // Requested spend, scaled by the equip-load cost multiplier.
        if (pendingSpend > 0f) {
            // Debited in full even past zero; the clamp below restores the floor. A spend queued
            // with no hold debits silently and arms no trail.
            stamina -= pendingSpend * costMul;
            pendingSpend = 0f;
            if (pendingChipHold > 0) {
                discreteSpent = true;
                chipHold = Math.max(chipHold, pendingChipHold);
                pendingChipHold = 0;
            }
        }

        // Sprint drain while stamina remains, with a short regen delay.
        if (player.isSprinting() && stamina > 0f) {
            stamina -= SPRINT_DRAIN * costMul;
            regenDelay = Math.max(regenDelay, REGEN_DELAY_SPRINT);
        }

        // Jump: charged on takeoff (was on ground, now airborne and rising). It delays regen
        // and holds its chip like a requested spend.
        boolean onGround = player.onGround();
        // Requiring upward speed means stepping off a ledge is not charged as a jump.
        if (wasOnGround && !onGround && player.getDeltaMovement().y > 0) {
            stamina -= JUMP_COST * costMul;
            regenDelay = Math.max(regenDelay, REGEN_DELAY_JUMP);
            discreteSpent = true;
            chipHold = Math.max(chipHold, CHIP_HOLD_JUMP);
        }
        // Updated every tick, after the check, so each takeoff is charged once.
        wasOnGround = onGround;

        // Regen delay on action: never shorten a delay already running.
        // While mid-swing the delay is kept at least 1 tick.
        boolean swingBusy = Melee.isBusy();
        // Hitting empty takes priority over drain delays. EXHAUST_DELAY is set only on entering
        // exhaustion, so a longer running delay (a guard break's 50) is not cut short.
        if (stamina <= 0f) {
            stamina = 0f;
            if (!exhausted) { exhausted = true; regenCooldown = EXHAUST_DELAY; }
        } else if (regenDelay > 0) {
            regenCooldown = Math.max(regenCooldown, regenDelay);
        } else if (swingBusy) {
            // A 1-tick floor is decremented straight back to 0 below, which still skips regen on
            // every tick of the swing.
            regenCooldown = Math.max(regenCooldown, 1);
        }

        // Nothing fills while the delay runs; after it, regen only while not blocking.
        if (regenCooldown > 0) regenCooldown--;
        else if (stamina < max && !player.isBlocking()) {
            // Example: max 100 over 44.2 ticks is about 2.26 per tick; at FAT (0.6) about 1.36,
            // before food buffs.
            stamina += (max / fillTicks) * regenMul               // equip-load regen band scales the refill
                    * FoodBuffs.staminaRegenMultiplier(player);   // food buffs scale regen
        }
        // Also trims stamina when max shrank since the last tick.
        stamina = clamp(stamina, 0f, max);

        // Hysteresis: clear exhaustion only once above the recover floor, and a guard
        // break once back to 10% of max.
        if (exhausted && stamina >= EXHAUST_RECOVER) exhausted = false;
        // With max 100, the guard-broken flag clears at 10 stamina.
        if (guardBroken && stamina >= 0.10f * max) guardBroken = false;

        // Reaching empty ends the sprint.
        if (stamina <= 0f && player.isSprinting()) player.setSprinting(false);

        // Only a discrete spend arms a fresh chip trail, and only when none is active,
        // so continuous drains and repeated spends don't re-show it.
        if (discreteSpent && !chipArmed) {
            chip = Math.max(chip, prev);
            // The hold comes from the largest request this tick, or the jump hold.
            chipDelay = chipHold > 0 ? chipHold : CHIP_HOLD_JUMP;
            chipArmed = true;
        }
        // The trail holds for chipDelay ticks, then recedes down to the bar, also while
        // regen fills underneath it.
        if (chipArmed) {
            if (chipDelay > 0) {
                chipDelay--;                                             // hold
            } else {
                // Example: chip 50 over a bar at 20 recedes 50 → 44 → … → 20 in 5 ticks. Regen
                // raising the bar can end it sooner.
                chip = Math.max(stamina, chip - CHIP_RECEDE);            // recede down to the bar
                if (chip <= stamina) chipArmed = false;                  // arrived — now follow the bar
            }
        } else {
            // While disarmed the trail equals the bar, so the next arming starts from the true
            // pre-spend value.
            chip = stamina;  // pinned to the bar
        }
    }

    private static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
