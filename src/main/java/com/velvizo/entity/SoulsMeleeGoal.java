package com.velvizo.entity;

import com.velvizo.mixin.MobAccessor;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.phys.Vec3;

/**
 * Generic "lunge-strike" melee goal. Works on any mob with a target:
 *
 *   APPROACH → navigate onto the target; once in reach and off cooldown, roll a combo
 *   of {@code minHits..maxHits} swings and start the first.
 *   WINDUP  → telegraph: freeze locomotion + lock body yaw, wind-up particles + sound
 *   for the profile duration. This is the dodge window.
 *   [strike]→ burst particles, then damage only if the target is in reach and still in
 *   the facing arc (so sidestepping/circling away avoids the hit). Damage is the mob's
 *   ATTACK_DAMAGE times {@code dmgMult}, followed by {@code knockback}.
 *   RECOVER → exposed frames, then either STRAFE (with {@code strafeChance}) or back to
 *   APPROACH with a cooldown.
 *   [strafe]→ short sideways slide around the target before re-engaging.
 */
public class SoulsMeleeGoal extends Goal {
    public record Profile(int windup, double reach, float dmgMult, double knockback,
                          int recover, int cooldown, int minHits, int maxHits,
                          ParticleOptions windupParticle, ParticleOptions strikeParticle,
                          SoundEvent windupSound, float strafeChance) {}

    private enum Phase { APPROACH, WINDUP, RECOVER, STRAFE }

    // Strike lands only when the target is in the front arc (cosine of the angle
    // between look and target direction at least this value).
    private static final double FRONT_ARC_COS = 0.45D;
    /**
     * Squared distance, so canUse avoids a sqrt. Engagement range is 36 blocks.
     */
    private static final double ENGAGE_SQ = 36.0D * 36.0D;
    /**
     * Strafe length is drawn from 12..28 ticks inclusive.
     */
    private static final int STRAFE_MIN = 12;
    private static final int STRAFE_MAX = 28;

    private final Mob mob;
    private final Profile profile;
    private Phase phase = Phase.APPROACH;
    private int timer;
    private int cooldown;
    private int hitsLeft;   // when >0 and the target is still in reach, the next swing starts right after the strike (no recover)
    private int windupTicks;
    private float committedYaw;
    private int strafeTicks;
    private float strafeDir = 1f;

    public SoulsMeleeGoal(Mob mob, Profile profile) {
        this.mob = mob;
        this.profile = profile;
        // Claims MOVE and LOOK, so goals needing those controls cannot run alongside it.
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean canUse() {
        LivingEntity t = mob.getTarget();
        return t != null && t.isAlive() && mob.distanceToSqr(t) <= ENGAGE_SQ;
    }

    // Stopped navigation during windup/strafe must not drop the goal; only the
    // target's presence and range matter.
    @Override public boolean canContinueToUse() {
        return canUse();
    }

    @Override public void start() {
        phase = Phase.APPROACH;
        // Zero cooldown lets the first tick in reach start a swing.
        cooldown = 0;
    }

    /**
     * Cooldown is not cleared here because start() zeroes it.
     */
    @Override public void stop() {
        phase = Phase.APPROACH;
        timer = 0;
        hitsLeft = 0;
        mob.setAggressive(false);
        mob.getNavigation().stop();
    }

    @Override public void tick() {
        LivingEntity target = mob.getTarget();
        // Sound and particles need a ServerLevel, so on any other level the tick does nothing.
        if (target == null || !(mob.level() instanceof ServerLevel level)) return;
        switch (phase) {
            case WINDUP -> tickWindup(level, target);
            case RECOVER -> {
                mob.getNavigation().stop();
                if (++timer >= profile.recover()) afterRecover();
            }
            case STRAFE -> tickStrafe(target);
            default -> tickApproach(level, target);
        }
    }

    private void tickApproach(ServerLevel level, LivingEntity target) {
        mob.getLookControl().setLookAt(target, 30f, 30f);
        double dist = mob.distanceTo(target);
        if (dist > profile.reach()) {
            mob.getNavigation().moveTo(target, 1.05D);
        } else {
            mob.getNavigation().stop();
            faceBody(target);
        }
        // Swing initiation is gated on actual reach, not on the navigation path.
        if (cooldown > 0) {
            cooldown--;
        } else if (dist <= profile.reach()) {
            // Roll how many strikes this combo does.
            int span = Math.max(0, profile.maxHits() - profile.minHits());
            hitsLeft = profile.minHits() + mob.getRandom().nextInt(span + 1);
            beginSwing(level, target);
        }
    }

    private void afterRecover() {
        timer = 0;
        // For example, 0.45 strafes 45% of the time.
        if (mob.getRandom().nextFloat() < profile.strafeChance()) {
            phase = Phase.STRAFE;
            // 12 + nextInt(17) gives 12..28 ticks.
            strafeTicks = STRAFE_MIN + mob.getRandom().nextInt(STRAFE_MAX - STRAFE_MIN + 1);
            strafeDir = mob.getRandom().nextBoolean() ? 1f : -1f;
        } else {
            phase = Phase.APPROACH;
            cooldown = profile.cooldown();
        }
    }

    private void tickStrafe(LivingEntity target) {
        faceBody(target);
        // Leaving reach plus 1.5 ends the strafe early. For reach 2.6 that is 4.1 blocks.
        if (mob.distanceTo(target) > profile.reach() + 1.5D) {
            phase = Phase.APPROACH;
            cooldown = profile.cooldown();
            return;
        }
        mob.getNavigation().stop();
        // Slight forward drift with a half-speed sideways slide in strafeDir.
        mob.getMoveControl().strafe(0.10F, strafeDir * 0.5F);
        // About a 1-in-40 chance per tick.
        if (mob.getRandom().nextInt(40) == 0) strafeDir = -strafeDir; // occasionally reverse direction
        if (++timer >= strafeTicks) {
            phase = Phase.APPROACH;
            cooldown = profile.cooldown();
        }
    }

    private void beginSwing(ServerLevel level, LivingEntity target) {
        // Decremented before the swing, so hitsLeft counts the swings still to come. With minHits
        // 1 it reaches 0 and nothing chains.
        hitsLeft--;
        timer = 0;
        phase = Phase.WINDUP;
        // Adds 0–4 ticks of jitter, so the windup length is not fixed.
        windupTicks = profile.windup() + mob.getRandom().nextInt(5);
        faceBody(target);
        // Captured after facing the target, so the windup keeps the heading held at swing start. A
        // target that moves sideways leaves the arc.
        committedYaw = mob.getYRot();
        mob.setAggressive(true);
        level.playSound(null, mob.blockPosition(), profile.windupSound(),
                SoundSource.HOSTILE, 0.9F, 1.10F);
        Vec3 look = mob.getLookAngle();
        level.sendParticles(profile.windupParticle(),
                mob.getX() + look.x, mob.getY() + 1.2D, mob.getZ() + look.z,
                4, 0.18D, 0.20D, 0.18D, 0.0D);
    }

    private void tickWindup(ServerLevel level, LivingEntity target) {
        mob.getNavigation().stop();
        lockYaw(committedYaw); // committed telegraph: move away to dodge
        Vec3 look = mob.getLookAngle();
        level.sendParticles(profile.windupParticle(),
                mob.getX() + look.x, mob.getY() + 1.2D, mob.getZ() + look.z,
                1, 0.10D, 0.12D, 0.10D, 0.0D);
        // The timer was reset in beginSwing, so this counts this swing's windup only.
        if (++timer >= windupTicks) {
            strike(level, target);
            // Combo: another strike ready & the target is still in reach → chain the next
            // swing immediately. Otherwise end the combo and enter recovery.
            if (hitsLeft > 0 && mob.distanceTo(target) <= profile.reach() + 1.5D) {
                beginSwing(level, target);
            } else {
                mob.setAggressive(false);
                phase = Phase.RECOVER;
                timer = 0;
            }
        }
    }

    private void strike(ServerLevel level, LivingEntity target) {
        mob.setAggressive(false);
        mob.swing(InteractionHand.MAIN_HAND);
        Vec3 look = mob.getLookAngle();
        level.sendParticles(profile.strikeParticle(),
                mob.getX() + look.x * 1.4D, mob.getY() + 1.1D, mob.getZ() + look.z * 1.4D,
                6, 0.20D, 0.15D, 0.20D, 0.02D);
        // Hit only if still in reach AND not strafing out of the committed arc.
        if (mob.distanceTo(target) > profile.reach() + 1.0D) return;
        Vec3 to = target.position().subtract(mob.position());
        // Horizontal components only, so height difference does not affect the arc test.
        double lLen = Math.sqrt(look.x * look.x + look.z * look.z);
        double tLen = Math.sqrt(to.x * to.x + to.z * to.z);
        // When either vector is near zero (for example, a target directly above), the arc test is
        // skipped and the hit lands.
        if (lLen > 1.0E-4D && tLen > 1.0E-4D) {
            double cos = (look.x * to.x + look.z * to.z) / (lLen * tLen);
            // A cosine of 0.45 is roughly 63 degrees to either side of the look direction.
            if (cos < FRONT_ARC_COS) return; // sidestepped out — swing whiffs
        }
        DamageSource src = mob.damageSources().mobAttack(mob);
        // For example, ATTACK_DAMAGE 3 with multiplier 1.3 deals 3.9.
        float dmg = (float) mob.getAttributeValue(Attributes.ATTACK_DAMAGE) * profile.dmgMult();
        target.hurtServer(level, src, dmg);
        // The direction is mob minus target, so the target is pushed away from the mob.
        target.knockback(profile.knockback(),
                mob.getX() - target.getX(), mob.getZ() - target.getZ());
    }

    private void faceBody(LivingEntity target) {
        double dx = target.getX() - mob.getX();
        double dz = target.getZ() - mob.getZ();
        // atan2 measures from +X. Subtracting 90 converts to Minecraft yaw, where 0 faces +Z.
        float yaw = (float) (Mth.atan2(dz, dx) * (180D / Math.PI)) - 90F;
        lockYaw(yaw);
    }

    /**
     * Previous-tick rotations are set too, so the turn is not interpolated from the old heading.
     */
    private void lockYaw(float yaw) {
        mob.setYRot(yaw);
        mob.yRotO = yaw;
        mob.setYBodyRot(yaw);
        mob.yBodyRotO = yaw;
        mob.setYHeadRot(yaw);
        mob.yHeadRotO = yaw;
    }

    /**
     * Unlike stop(), this applies the full cooldown and leaves navigation running.
     */
    public void reset() {
        phase = Phase.APPROACH;
        timer = 0;
        hitsLeft = 0;
        cooldown = profile.cooldown();
        mob.setAggressive(false);
    }

    /**
     * Resets every {@link SoulsMeleeGoal} and {@link BlackWitherStrikeGoal} of the mob,
     * ending any running combo.
     */
    public static void resetAttack(Mob mob) {
        for (WrappedGoal wrapped : ((MobAccessor) mob).velvizo$goalSelector().getAvailableGoals()) {
            Goal g = wrapped.getGoal();
            if (g instanceof SoulsMeleeGoal sm) {
                sm.reset();
            } else if (g instanceof BlackWitherStrikeGoal bs) {
                bs.reset();
            }
        }
    }
}
