package com.velvizo.combat;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Server-ticked food buffs: four attachment countdowns, one per buff, consumed
 * by the respective bonus. While the regen timer runs, the player heals
 * {@link #REGEN_HEAL_HP} every {@link #REGEN_PERIOD} ticks (2 s at 20 Hz).
 */
public final class FoodBuffs {
    private FoodBuffs() {}

    // ---- Tunables --------------------------------------------------------

    /** Defense bonus while the defense buff is active (+50 %). */
    public static final float DEFENSE_BONUS        = 0.50f;
    /** Outgoing damage bonus while the damage buff is active (+40 %). */
    public static final float DAMAGE_BONUS         = 0.40f;
    /** Stamina-regen multiplier while the stamina buff is active. */
    public static final float STAMINA_REGEN_MULT   = 2.0f;
    /** Ticks between healing pulses. 40 = 2 s at 20 Hz. */
    public static final int   REGEN_PERIOD         = 40;
    /** HP restored per pulse. */
    public static final float REGEN_HEAL_HP        = 1.0f;

    // ---- Attachments -----------------------------------------------------

    /**
     * Persistent counters so buffs survive relog. Synced to the target
     * player so the client can read live countdowns.
     */
    private static AttachmentType<Integer> timer(String id) {
        // Each call registers a separate type under velvizo:<id>. Saved counters are keyed by
        // that id, so renaming one loses buffs stored under the old name. Only the owning player
        // receives sync.
        return AttachmentRegistry.<Integer>builder()
                .initializer(() -> 0)
                .persistent(Codec.INT)
                .syncWith(ByteBufCodecs.VAR_INT, AttachmentSyncPredicate.targetOnly())
                .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", id));
    }

    /**
     * Registration happens in these static initializers; init() only forces the class to load so
     * all four exist.
     */
    public static final AttachmentType<Integer> DEFENSE = timer("food_defense");
    public static final AttachmentType<Integer> REGEN   = timer("food_regen");
    public static final AttachmentType<Integer> STAMINA = timer("food_stamina");
    public static final AttachmentType<Integer> DAMAGE  = timer("food_damage");

    /** Init hook — registration side-effects run on class load. */
    public static void init() { /* no-op */ }

    // ---- Read / write ----------------------------------------------------

    private static int ticks(Player p, AttachmentType<Integer> t) {
        // An unset counter reads as 0.
        return p.getAttachedOrElse(t, 0);
    }

    /**
     * Clamps to 0, so a negative duration just ends the buff. grant goes through here, so eating
     * again resets the timer instead of stacking it.
     */
    private static void set(Player p, AttachmentType<Integer> t, int v) {
        p.setAttached(t, Math.max(0, v));
    }

    /** Replaces the remaining duration of the buff. */
    public static void grant(Player p, AttachmentType<Integer> t, int duration) {
        set(p, t, duration);
    }

    // ---- Active queries --------------------------------------------------

    public static boolean defenseActive(Player p) { return ticks(p, DEFENSE) > 0; }
    public static boolean regenActive(Player p)   { return ticks(p, REGEN)   > 0; }
    public static boolean staminaActive(Player p) { return ticks(p, STAMINA) > 0; }
    public static boolean damageActive(Player p)  { return ticks(p, DAMAGE)  > 0; }

    /** Remaining ticks — for HUD countdowns. */
    public static int defenseTicks(Player p) { return ticks(p, DEFENSE); }
    public static int regenTicks(Player p)   { return ticks(p, REGEN); }
    public static int staminaTicks(Player p) { return ticks(p, STAMINA); }
    public static int damageTicks(Player p)  { return ticks(p, DAMAGE); }

    /** Defense multiplier for incoming damage mitigation. */
    public static float defenseMultiplier(Player p) {
        return defenseActive(p) ? (1.0f + DEFENSE_BONUS) : 1.0f;
    }

    /** Damage multiplier for outgoing damage. */
    public static float damageMultiplier(Player p) {
        return damageActive(p) ? (1.0f + DAMAGE_BONUS) : 1.0f;
    }

    /** Stamina-regen multiplier. */
    public static float staminaRegenMultiplier(Player p) {
        return staminaActive(p) ? STAMINA_REGEN_MULT : 1.0f;
    }

    // ---- Server tick -----------------------------------------------------

    /**
     * Called once per server tick. Decrements each non-regen counter and
     * pulses the regen heal when due.
     */
    public static void tick(ServerPlayer p) {
        // These three counters only count down here; their effect comes from the multiplier
        // queries while they are above 0.
        decay(p, DEFENSE);
        decay(p, STAMINA);
        decay(p, DAMAGE);
        // Regen is tested before its decrement, so a pulse fires whenever the remaining count is a
        // multiple of 40. Example: a 200-tick grant heals at 200, 160, 120, 80 and 40, five
        // pulses; a 100-tick grant heals only twice.
        int r = ticks(p, REGEN);
        if (r > 0) {
            // At full health the pulse is skipped, not deferred, and the timer still counts down.
            if (r % REGEN_PERIOD == 0 && p.getHealth() < p.getMaxHealth()) {
                p.heal(REGEN_HEAL_HP);
            }
            set(p, REGEN, r - 1);
        }
    }

    private static void decay(ServerPlayer p, AttachmentType<Integer> t) {
        int v = ticks(p, t);
        if (v > 0) set(p, t, v - 1);
    }
}
