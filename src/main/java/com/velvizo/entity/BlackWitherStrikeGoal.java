package com.velvizo.entity;

import com.velvizo.combat.BlockStaminaPayload;
import com.velvizo.combat.Poise;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.stats.Stats;

import java.util.ArrayDeque;
import java.util.EnumSet;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Melee behaviour of the black wither skeleton:
 *
 *   APPROACH  walk to engage range, facing the target.
 *   WINDUP    the telegraph. The attack pose is up, the body is rooted, the yaw is frozen,
 *             and the swing sound plus a puff of ink announce the blow.
 *   RECOVER   a short pause after a finished combo.
 *
 *   - Attacks come as COMBOS (1–3 swings), chained while the target stays close.
 *   - A player who holds the block near the mob for long enough gets SHIELD-BASHED: the mob
 *     swings the shield hand, knocks the player back and breaks their guard, then follows
 *     up with a heavy.
 *   - LUNGE is the only mobile attack: it carries the mob forward during its windup.
 */
public class BlackWitherStrikeGoal extends Goal {

    /**
     * Timings are in ticks and reach is in blocks. dmgMult scales the mob's ATTACK_DAMAGE.
     * poiseDamage and the two stagger lengths are passed to Poise.playerStagger.
     */
    private enum Attack {
        LIGHT(9, 3.6, 0.8f, 0.6, 8f, 10, 4),
        LUNGE(11, 4.3, 1.1f, 1.0, 12f, 16, 6),
        HEAVY(18, 3.5, 1.6f, 1.8, 16f, 30, 16);

        final int windup;
        final double reach;
        final float dmgMult;
        final double knockback;
        final float poiseDamage;      // vs the player's Poise
        final int heavyStagger;
        final int normalStagger;

        Attack(int windup, double reach, float dmgMult, double knockback, float poiseDamage,
               int heavyStagger, int normalStagger) {
            this.windup = windup;
            this.reach = reach;
            this.dmgMult = dmgMult;
            this.knockback = knockback;
            this.poiseDamage = poiseDamage;
            this.heavyStagger = heavyStagger;
            this.normalStagger = normalStagger;
        }
    }

    /**
     * Each string is equally likely (1 in 7). LUNGE only ever opens a string.
     */
    private static final Attack[][] COMBOS = {
            {Attack.LIGHT},
            {Attack.LIGHT, Attack.LIGHT},
            {Attack.LIGHT, Attack.HEAVY},
            {Attack.LIGHT, Attack.LIGHT, Attack.HEAVY},
            {Attack.LUNGE, Attack.LIGHT},
            {Attack.LUNGE, Attack.LIGHT, Attack.HEAVY},
            {Attack.HEAVY}
    };

    private static final double ENGAGE_RANGE = 3.2;
    private static final int RECOVER_TICKS = 18;
    private static final int APPROACH_COOLDOWN = 10;  // ticks between combos
    private static final double BASH_RANGE = 2.3;
    /**
     * At 20 ticks per second, 26 ticks is 1.3 s of continuous blocking.
     */
    private static final int BASH_THRESHOLD = 26;     // ticks blocking at range before the bash
    private static final double LUNGE_SPEED = 0.55;
    /**
     * cos 60° = 0.5, so a hit lands within ±60° of the committed facing, 120° in total.
     */
    private static final double FRONT_ARC_COS = 0.5;  // damage only lands in a ~120° front cone

    private enum Phase { APPROACH, WINDUP, RECOVER }

    private final BlackWitherSkeleton mob;
    private Phase phase = Phase.APPROACH;
    private final ArrayDeque<Attack> combo = new ArrayDeque<>();
    private Attack current;
    private int timer;
    private int cooldown;
    private int shieldHoldTicks;
    private float committedYaw;

    public BlackWitherStrikeGoal(BlackWitherSkeleton mob) {
        this.mob = mob;
        // Holds both flags so no other movement or look goal runs alongside.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override public boolean canUse() {
        LivingEntity t = mob.getTarget();
        return t != null && t.isAlive();
    }

    /**
     * There is no range limit: the goal keeps running for as long as the target lives.
     */
    @Override public boolean canContinueToUse() {
        return canUse();
    }

    @Override public void stop() {
        phase = Phase.APPROACH;
        combo.clear();
        timer = 0;
        shieldHoldTicks = 0;
        mob.setAttackPose(0);
        mob.getNavigation().stop();
    }

    /**
     * Unlike stop(), this leaves navigation alone and sets the cooldown, so the next combo waits
     * APPROACH_COOLDOWN ticks.
     */
    public void reset() {
        phase = Phase.APPROACH;
        combo.clear();
        timer = 0;
        shieldHoldTicks = 0;
        cooldown = APPROACH_COOLDOWN;
        mob.setAttackPose(0);
    }

    @Override public void tick() {
        LivingEntity target = mob.getTarget();
        // All combat runs on the server only.
        if (target == null || !(mob.level() instanceof ServerLevel level)) return;
        double dist = mob.distanceTo(target);

        switch (phase) {
            case APPROACH -> tickApproach(level, target, dist);
            case WINDUP -> tickWindup(level, target, dist);
            case RECOVER -> {
                // Hold still for the beat after a combo.
                mob.getNavigation().stop();
                // timer is shared by WINDUP and RECOVER. Every transition into either phase sets
                // it back to 0.
                if (++timer >= RECOVER_TICKS) {
                    phase = Phase.APPROACH;
                    cooldown = APPROACH_COOLDOWN;
                }
            }
        }
    }

    private void tickApproach(ServerLevel level, LivingEntity target, double dist) {
        // Face the target the whole time.
        mob.getLookControl().setLookAt(target, 30, 30);

        // The read: shielding up at close range and sitting on it earns a shield bash.
        if (target instanceof ServerPlayer sp && dist <= BASH_RANGE && sp.isBlocking()) {
            // This counts consecutive ticks. Leaving range or lowering the shield resets it below.
            // The return means that while the shield is held, the mob neither moves nor counts
            // down its cooldown.
            shieldHoldTicks++;
            if (shieldHoldTicks >= BASH_THRESHOLD) {
                shieldBash(level, sp);
                shieldHoldTicks = 0;
                // Follow the bash up with the heavy.
                combo.clear();
                combo.add(Attack.HEAVY);
                // The follow-up heavy ignores the cooldown and goes straight into its windup.
                beginAttack(level);
            }
            return;
        }
        shieldHoldTicks = 0;

        if (dist > ENGAGE_RANGE) {
            mob.getNavigation().moveTo(target, 1.15D);
        } else {
            mob.getNavigation().stop();
            faceBody(target);
        }
        // The cooldown counts down at any distance. Attacks start only once it has reached zero
        // and the target is within ENGAGE_RANGE.
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        if (dist <= ENGAGE_RANGE) {
            buildCombo();
            beginAttack(level);
        }
    }

    private void tickWindup(ServerLevel level, LivingEntity target, double dist) {
        mob.getNavigation().stop();

        // The yaw is COMMITTED: the telegraph direction is fixed, so the player can step
        // off the slash line.
        lockYaw(committedYaw);
        // Look straight ahead along the committed yaw.
        double yawRad = committedYaw * (Math.PI / 180.0);
        // The look point is one block ahead along the yaw, at eye height. In Minecraft's yaw
        // convention forward is (-sin, cos), so the pitch stays level.
        mob.getLookControl().setLookAt(mob.getX() - Math.sin(yawRad), mob.getEyeY(), mob.getZ() + Math.cos(yawRad));

        // The push runs while timer < windup − 2. For LUNGE's 11-tick windup that is ticks 0–8, so
        // the last two ticks carry no push before the strike.
        if (current == Attack.LUNGE && timer < current.windup - 2) {
            // A burst of momentum forward during the lunge windup.
            Vec3 look = mob.getLookAngle();
            Vec3 flat = new Vec3(look.x, 0, look.z);
            // This avoids normalizing a near-zero vector when the look is almost vertical.
            if (flat.lengthSqr() > 1.0E-4D) {
                flat = flat.normalize().scale(LUNGE_SPEED);
                mob.setDeltaMovement(flat.x, mob.getDeltaMovement().y, flat.z);
                // This marks the velocity change so it is sent to clients.
                mob.hurtMarked = true;
            }
        }

        timer++;
        if (timer >= current.windup) {
            strike(level, target);
            // Combo: chain the next swing if the target stayed close.
            if (!combo.isEmpty() && mob.distanceTo(target) <= current.reach + 2.0) {
                beginAttack(level);
            } else {
                combo.clear();
                phase = Phase.RECOVER;
                timer = 0;
            }
        }
    }

    // --- intent ---------------------------------------------------------

    private void faceBody(LivingEntity target) {
        double dx = target.getX() - mob.getX();
        double dz = target.getZ() - mob.getZ();
        // atan2 measures from +X, and subtracting 90 converts to Minecraft yaw, where 0 faces +Z.
        // A target straight at +Z gives atan2 = 90°, so yaw = 0.
        float yaw = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        lockYaw(yaw);
    }

    /**
     * Setting the previous-tick (O) values too prevents interpolation from showing a turn. Body
     * and head are locked so neither drifts from the yaw.
     */
    private void lockYaw(float yaw) {
        mob.setYRot(yaw);
        mob.yRotO = yaw;
        mob.setYBodyRot(yaw);
        mob.yBodyRotO = yaw;
        mob.setYHeadRot(yaw);
        mob.yHeadRotO = yaw;
    }

    // --- combo ----------------------------------------------------------

    /** Picks one of the combo strings at random. */
    private void buildCombo() {
        Attack[] base = COMBOS[mob.getRandom().nextInt(COMBOS.length)];
        combo.clear();
        for (Attack a : base) combo.add(a);
    }

    private void beginAttack(ServerLevel level) {
        // poll returns null on an empty combo, and the mob then falls back to RECOVER.
        current = combo.poll();
        if (current == null) {
            phase = Phase.RECOVER;
            timer = 0;
            return;
        }
        timer = 0;
        phase = Phase.WINDUP;
        LivingEntity target = mob.getTarget();
        // The body snaps to the target first, so the committed yaw points at where the target
        // stood when the windup began.
        if (target != null) faceBody(target);
        committedYaw = mob.getYRot();
        // Pose 1–3 marks the attack type. strike, stop and reset set it back to 0.
        mob.setAttackPose(switch (current) {
            case LIGHT -> 1;
            case HEAVY -> 2;
            case LUNGE -> 3;
        });
        SoundEvent cue = current == Attack.HEAVY ? VelviZoSounds.SWING_HEAVY : VelviZoSounds.SWING_LIGHT;
        level.playSound(null, mob.blockPosition(), cue, SoundSource.HOSTILE, 1.0F,
                current == Attack.HEAVY ? 0.7F : 1.0F);

        // The telegraph made readable: ink in front of the mob as the windup starts.
        Vec3 look = mob.getLookAngle();
        level.sendParticles(ParticleTypes.SQUID_INK,
                mob.getX() + look.x, mob.getY() + 1.6, mob.getZ() + look.z,
                current == Attack.HEAVY ? 6 : 3, 0.15, 0.2, 0.15, 0.0);
    }

    // --- strike ---------------------------------------------------------

    private void strike(ServerLevel level, LivingEntity target) {
        mob.setAttackPose(0);
        mob.swing(InteractionHand.MAIN_HAND);
        spawnSlash(level, current);
        level.playSound(null, mob.blockPosition(), VelviZoSounds.HIT_HEAVY, SoundSource.HOSTILE,
                0.8F, 0.9F);

        // The swing animation, slash and sound above play even on a whiff. Beyond reach + 1
        // (LIGHT: 4.6 blocks) no damage lands.
        if (mob.distanceTo(target) > current.reach + 1.0) return;
        Vec3 look = mob.getLookAngle();
        Vec3 to = target.position().subtract(mob.position());
        double lLen = Math.sqrt(look.x * look.x + look.z * look.z);
        double tLen = Math.sqrt(to.x * to.x + to.z * to.z);
        // The cone test uses horizontal components only. If either vector is near zero, e.g. the
        // target stands on the mob, the test is skipped and the hit lands.
        if (lLen > 1.0E-4 && tLen > 1.0E-4
                && (look.x * to.x + look.z * to.z) / (lLen * tLen) < FRONT_ARC_COS) {
            return; // the target is outside the committed cone — the blow whiffs
        }

        // Blocking is read before damage is applied. It cuts knockback to 70% and prevents the
        // stagger, but hurtServer is still called.
        boolean blocking = target instanceof Player p && p.isBlocking();
        DamageSource src = mob.damageSources().mobAttack(mob);
        float dmg = (float) mob.getAttributeValue(Attributes.ATTACK_DAMAGE) * current.dmgMult;
        target.hurtServer(level, src, dmg);
        double kb = current.knockback * (blocking ? 0.7 : 1.0);
        // Passing mob minus target pushes the target away from the mob.
        target.knockback(kb, mob.getX() - target.getX(), mob.getZ() - target.getZ());

        // Poise damage only staggers a player who isn't blocking.
        if (!blocking && target instanceof Player victim) {
            Stats.setStagger(victim, Poise.playerStagger(current.poiseDamage, victim,
                    current.heavyStagger, current.normalStagger));
        }
    }

    /** Shield bash: off-hand swing, knockback, and the player's guard is broken. */
    private void shieldBash(ServerLevel level, ServerPlayer player) {
        // The off-hand swing animates the shield hand rather than the weapon.
        mob.swing(InteractionHand.OFF_HAND);
        level.playSound(null, player.blockPosition(), VelviZoSounds.HIT_HEAVY, SoundSource.HOSTILE,
                1.0F, 0.7F);
        player.knockback(0.7, mob.getX() - player.getX(), mob.getZ() - player.getZ());
        // 0 drain + guard-broken flag.
        ServerPlayNetworking.send(player, new BlockStaminaPayload(0f, true));
    }

    /** Ink particles tracing the strike, shaped by the attack type. */
    private void spawnSlash(ServerLevel level, Attack attack) {
        Vec3 look = mob.getLookAngle();
        Vec3 right = new Vec3(-look.z, 0, look.x).normalize();
        // Particles are centred 1.6 blocks ahead of the mob and 1.2 above its feet.
        double cx = mob.getX() + look.x * 1.6;
        double cy = mob.getY() + 1.2;
        double cz = mob.getZ() + look.z * 1.6;
        switch (attack) {
            case LUNGE -> {
                // Seven puffs 0.4 apart trace a line 2.4 blocks forward from the centre.
                for (int i = 0; i <= 6; i++) {
                    level.sendParticles(ParticleTypes.SQUID_INK,
                            cx + look.x * i * 0.4, cy, cz + look.z * i * 0.4,
                            2, 0.06, 0.06, 0.06, 0.01);
                }
            }
            case HEAVY -> {
                // Vertical chop: a short column at the reach line.
                for (int i = 0; i <= 12; i++) {
                    level.sendParticles(ParticleTypes.SQUID_INK,
                            cx, mob.getY() + 0.2 + i * 0.3, cz,
                            3, 0.12, 0.04, 0.12, 0.01);
                }
            }
            default -> {
                // Horizontal sweep across the strike line.
                for (int i = -5; i <= 5; i++) {
                    level.sendParticles(ParticleTypes.SQUID_INK,
                            cx + right.x * i * 0.3, cy, cz + right.z * i * 0.3,
                            2, 0.06, 0.06, 0.06, 0.01);
                }
            }
        }
    }
}
