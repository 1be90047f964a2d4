package com.velvizo.combat;

import com.velvizo.hud.Stamina;
import com.velvizo.hud.Transition;
import com.velvizo.sound.CombatSounds;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Souls-style weapon attacks, performed client-side. Fully deterministic:
 *
 * <ul>
 *   <li>A small state machine ({@link Phase}) — IDLE → WINDUP → ACTIVE → RECOVERY
 *       → IDLE — runs at 20 Hz from {@link #tick}. A swing only starts with a
 *       sword or axe in the main hand.</li>
 *   <li>Per-weapon constants ({@link Weapon}) lock in windup duration, active
 *       window, recovery, and stamina cost. Telegraphed identically every time
 *       — no dice.</li>
 *   <li>A click during WINDUP / ACTIVE / RECOVERY is buffered; on return to
 *       IDLE the next swing fires automatically.</li>
 * </ul>
 *
 * The hit itself is a forward cone scan against {@link Minecraft#level}'s
 * entity list — bounded to (1) living entities, (2) within {@code reach}
 * distance, (3) within {@code ±halfAngleDeg} of the player's flat look
 * direction. Each connecting target gets {@code gameMode.attack()} fired so
 * the server processes the actual damage.
 */
public final class Melee {

    private Melee() {}

    /* ===================================================================== *
     *  Per-weapon timing + perk knobs. All values in *ticks* (@ 20 TPS).
     *
     *  - SWORD — quick windup (~100 ms), short recovery, wide cone.
     *  - AXE — slow windup (~450 ms) reads as a heavy commitment. Narrower
     *    cone but longer reach. Long recovery (~400 ms) punishes whiffing.
     * ===================================================================== */
    private enum Weapon {
        // cone 75° half-angle (150° full).
        SWORD(/*windup*/ 2, /*active*/ 2, /*recovery*/ 4,
              /*cost*/ 10f, /*reach*/ 3.0, /*halfAngleDeg*/ 75.0,
              /*move*/ 0f, /*lunge*/ 0.18),
        // cone 55° half-angle (110° full), narrower than the sword.
        // reach 3.2 — slight tip-range advantage over the sword.
        AXE  (/*windup*/ 9, /*active*/ 3, /*recovery*/ 8,
              /*cost*/ 30f, /*reach*/ 3.2, /*halfAngleDeg*/ 55.0,
              /*move*/ 0f, /*lunge*/ 0.25);

        final int windup, active, recovery;
        final float staminaCost;
        final double reach, halfAngleDeg;
        final float moveFactor;
        /** Forward push per tick applied on the strike — a step in the aim direction. */
        final double lunge;
        Weapon(int windup, int active, int recovery,
               float staminaCost, double reach, double halfAngleDeg,
               float moveFactor, double lunge) {
            this.windup = windup; this.active = active; this.recovery = recovery;
            this.staminaCost = staminaCost; this.reach = reach; this.halfAngleDeg = halfAngleDeg;
            this.moveFactor = moveFactor; this.lunge = lunge;
        }
    }

    private enum Phase { IDLE, WINDUP, ACTIVE, RECOVERY }

    /**
     * Static state allows one swing at a time for the single local player. Invariant: weapon is
     * non-null exactly when phase is not IDLE, which debugSwing relies on.
     */
    private static Phase phase = Phase.IDLE;
    private static Weapon weapon = null;
    private static int timer = 0;
    private static boolean struck = false;
    private static boolean buffered = false;

    /**
     * Move-speed multiplier to apply this tick: 1.0 outside a swing, the
     * weapon's {@link Weapon#moveFactor} during one.
     */
    public static float moveFactor() {
        // Both weapons set moveFactor to 0, so a caller that multiplies speed by this value holds
        // the player still for the whole swing.
        if (phase == Phase.IDLE || weapon == null) return 1.0f;
        return weapon.moveFactor;
    }

    /** True if a swing is already buffered or active. */
    public static boolean isBusy() { return phase != Phase.IDLE || buffered; }

    /** Diagnostic — current swing state for the debug HUD. */
    public static String debugSwing() {
        if (phase == Phase.IDLE) return buffered ? "buffered" : "idle";
        int total = switch (phase) {
            case WINDUP   -> weapon.windup;
            case ACTIVE   -> weapon.active;
            case RECOVERY -> weapon.recovery;
            default       -> 0;
        };
        return phase + " " + timer + "/" + total + (buffered ? " +buffered" : "");
    }

    /** True if a stamina weapon is equipped (so HUD widgets adapt). */
    public static boolean isWeaponEquipped(LocalPlayer p) { return weaponFor(p) != null; }

    private static Weapon weaponFor(LocalPlayer player) {
        ItemStack main = player.getMainHandItem();
        if (main.isEmpty()) return null;
        // Sword is tested first, so an item carrying both tags counts as a sword.
        if (main.is(h -> h.is(ItemTags.SWORDS)))     return Weapon.SWORD;
        if (main.is(h -> h.is(ItemTags.AXES)))       return Weapon.AXE;
        return null;
    }

    /* ===================================================================== *
     *  Click → start / buffer
     * ===================================================================== */

    /**
     * Attack entry point. If idle, try to start a swing; otherwise buffer it
     * for as soon as the current swing ends.
     */
    public static void onAttackClick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        if (Transition.isFrozen()) return;
        if (phase == Phase.IDLE) {
            tryStart(mc, player);
        } else {
            // Only one click is remembered; several clicks during a swing still give a single
            // follow-up.
            buffered = true;
        }
    }

    /** Predicates checked at swing-start: stagger + stamina + held weapon.
     *  Each one no-ops the click silently. */
    private static boolean tryStart(Minecraft mc, LocalPlayer player) {
        // A failed start leaves phase at IDLE and requests no stamina. A buffered click that fails
        // here is dropped, not retried.
        if (Stats.getStagger(player) > 0) return false;
        if (Stamina.isExhausted())        return false;
        Weapon w = weaponFor(player);
        if (w == null)                    return false;

        weapon = w;
        phase  = Phase.WINDUP;
        timer  = 0;
        struck = false;
        // Stamina is requested when windup starts, not on contact, so a whiff or a swing cut short
        // by reset costs the same.
        Stamina.requestSpend(w.staminaCost, w == Weapon.AXE ? 40 : 30);
        playStartFx(mc, player, w);
        return true;
    }

    /* ===================================================================== *
     *  Tick — drives the state machine + lands the strike on phase change.
     * ===================================================================== */

    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        // Reset abandons any swing in progress, even one that has not struck yet, and drops a
        // buffered click.
        if (player == null) { reset(); return; }
        if (Transition.isFrozen()) { reset(); return; }

        // A buffered click fires on the first idle tick.
        if (phase == Phase.IDLE) {
            if (buffered) {
                buffered = false;
                // The new swing begins here, but its timer first advances on the next tick. Sword
                // example: windup ends on tick 2, the strike lands on tick 3, phase is IDLE again
                // on tick 8, and a buffered click starts on tick 9.
                tryStart(mc, player);
            }
            return;
        }

        timer++;
        switch (phase) {
            case WINDUP -> {
                if (timer >= weapon.windup) {
                    phase = Phase.ACTIVE;
                    timer = 0;
                }
            }
            case ACTIVE -> {
                // struck limits the strike, lunge included, to once per swing even though ACTIVE
                // lasts several ticks.
                if (!struck) {
                    strike(mc, player);
                    struck = true;
                }
                if (timer >= weapon.active) {
                    phase = Phase.RECOVERY;
                    timer = 0;
                }
            }
            case RECOVERY -> {
                if (timer >= weapon.recovery) {
                    phase = Phase.IDLE;
                    weapon = null;
                    timer = 0;
                    // buffered click resolves at the next idle tick above.
                }
            }
        }
    }

    /* ===================================================================== *
     *  Strike — entity scan + gameMode.attack per target.
     * ===================================================================== */

    private static void strike(Minecraft mc, LocalPlayer player) {
        Weapon w = weapon;
        player.swing(InteractionHand.MAIN_HAND);
        Vec3 look = player.getLookAngle();
        Vec3 lookFlat = new Vec3(look.x, 0, look.z);
        // Looking nearly straight up or down leaves no horizontal direction. The arm still swings,
        // but the lunge, particles and hit scan are skipped.
        boolean hasDir = lookFlat.lengthSqr() >= 1e-6;
        if (hasDir) lookFlat = lookFlat.normalize();

        // Step-forward lunge in the flat aim direction. Skipped when there is
        // no aim direction.
        if (hasDir && w.lunge > 0.0) {
            Vec3 dm = player.getDeltaMovement();
            player.setDeltaMovement(dm.x + lookFlat.x * w.lunge, dm.y,
                    dm.z + lookFlat.z * w.lunge);
        }

        playStrikeFx(mc, player, w, lookFlat, hasDir);
        if (!hasDir) return;
        if (mc.level == null || mc.gameMode == null) return;

        // Sword cos 75° ≈ 0.26, axe cos 55° ≈ 0.57. A target passes when its dot product is at
        // least this value.
        double cosThreshold = Math.cos(Math.toRadians(w.halfAngleDeg));
        // The box only gathers candidates; the flat distance check below cuts its corners down to
        // a true radius.
        AABB box = player.getBoundingBox().inflate(w.reach);
        List<Entity> nearby = mc.level.getEntities(player, box,
                e -> e instanceof LivingEntity && e.isAlive());

        Vec3 origin = player.position();
        for (Entity e : nearby) {
            // Uses entity feet positions with height dropped, so targets above or below the player
            // within flat reach still count.
            Vec3 to = e.position().subtract(origin);
            Vec3 toFlat = new Vec3(to.x, 0, to.z);
            double dist = toFlat.length();
            if (dist > w.reach) continue;
            // A target almost on top of the player has no usable direction and always counts as
            // inside the cone.
            if (dist > 1e-4 && lookFlat.dot(toFlat.normalize()) < cosThreshold) continue;
            // The client only requests the attack; the server decides the damage.
            mc.gameMode.attack(player, e);
            CombatSounds.impact(mc.level, player, player.getMainHandItem(), (LivingEntity) e);
            // Don't break — a wide sweep hits every valid target in the cone.
        }
    }

    /* ===================================================================== *
     *  Visual + audio juice.
     * ===================================================================== */

    private static void playStartFx(Minecraft mc, LocalPlayer player, Weapon w) {
        if (mc.level == null) return;
        // Weapon-aware swing sound on the player.
        CombatSounds.swing(mc.level, player, player.getMainHandItem());
    }

    private static void playStrikeFx(Minecraft mc, LocalPlayer player, Weapon w,
                                       Vec3 lookFlat, boolean hasDir) {
        if (mc.level == null) return;
        // Strike FX = arc particles only, same for hit and whiff.
        if (!hasDir) return;  // no aim direction → nothing to orient the arc on
        // mc.level was checked non-null above, which spawnArcParticles relies on.
        spawnArcParticles(mc, player, w, lookFlat);
    }

    /**
     * Sweep-arc particles in front of the player: one SWEEP_ATTACK burst at the
     * blade tip, then points along the cone — crits for the sword, cloud puffs
     * plus crits for the axe.
     *
     * `lookFlat` is the pre-computed XZ unit vector.
     */
    private static void spawnArcParticles(Minecraft mc, LocalPlayer player, Weapon w,
                                            Vec3 lookFlat) {
        Vec3 eye = player.getEyePosition();
        double y = eye.y - 0.40;

        // Anchor particle in front of the chest.
        mc.level.addParticle(ParticleTypes.SWEEP_ATTACK,
                eye.x + lookFlat.x * w.reach * 0.55, y,
                eye.z + lookFlat.z * w.reach * 0.55,
                0, 0, 0);

        // Sample along the cone at distance `reach * 0.7`.
        int points = (w == Weapon.AXE) ? 5 : 7;
        double half = Math.toRadians(w.halfAngleDeg);
        double dist = w.reach * 0.70;
        for (int i = 0; i < points; i++) {
            // Spreads points evenly from -half to +half, so points must be above 1 to avoid
            // dividing by zero. Sword: 7 points 25° apart; axe: 5 points 27.5° apart.
            double t = -half + (2.0 * half * i / (points - 1));
            double cos = Math.cos(t);
            double sin = Math.sin(t);
            // Rotate lookFlat by `t` around the Y axis.
            double dx = lookFlat.x * cos - lookFlat.z * sin;
            double dz = lookFlat.x * sin + lookFlat.z * cos;
            double px = eye.x + dx * dist;
            double pz = eye.z + dz * dist;
            if (w == Weapon.AXE) {
                mc.level.addParticle(ParticleTypes.CLOUD, px, y, pz, dx * 0.05, 0, dz * 0.05);
                mc.level.addParticle(ParticleTypes.CRIT, px, y + 0.1, pz, 0, 0, 0);
            } else {
                mc.level.addParticle(ParticleTypes.CRIT, px, y, pz,
                        dx * 0.08, 0.02, dz * 0.08);
            }
        }
    }

    /**
     * Also clears buffered, so clicks made while frozen or with no player never fire later.
     */
    private static void reset() {
        phase = Phase.IDLE;
        weapon = null;
        timer = 0;
        struck = false;
        buffered = false;
    }
}
