package com.velvizo.entity;

import com.velvizo.mixin.MobAccessor;
import com.velvizo.sound.VelviZoSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.illager.Vindicator;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;

/**
 * Load hook that gives qualifying mobs a {@link SoulsMeleeGoal} (lunge profile).
 * It only adds a goal and does not touch the vanilla attack goal; the SoulsMeleeGoal
 * reads {@code mob.getTarget()} each tick.
 */
public final class SoulsAi {
    private SoulsAi() {}

    /**
     * Fields follow Profile order. Zombie: 5 base windup ticks (5–9 after jitter), reach 2.6, 1–2
     * swings per combo, 18 recover ticks, 8 cooldown ticks, 45% strafe chance.
     */
    private static final SoulsMeleeGoal.Profile ZOMBIE = new SoulsMeleeGoal.Profile(
            5, 2.6D, 1.00F, 0.40D, 18, 8, 1, 2,
            ParticleTypes.SMOKE, ParticleTypes.CRIT, VelviZoSounds.SWING_LIGHT, 0.45F);
    private static final SoulsMeleeGoal.Profile ENDERMAN = new SoulsMeleeGoal.Profile(
            6, 3.0D, 1.00F, 0.50D, 30, 22, 1, 1,
            ParticleTypes.PORTAL, ParticleTypes.PORTAL, VelviZoSounds.SWING_LIGHT, 0.50F);
    private static final SoulsMeleeGoal.Profile PIGLIN = new SoulsMeleeGoal.Profile(
            5, 2.8D, 1.00F, 0.40D, 18, 8, 1, 2,
            ParticleTypes.SMOKE, ParticleTypes.CRIT, VelviZoSounds.SWING_LIGHT, 0.45F);
    /**
     * Shared by brutes and vindicators: 9–13 windup ticks, 1.3x damage, 0.7 knockback, always a
     * single swing.
     */
    private static final SoulsMeleeGoal.Profile BRUTE = new SoulsMeleeGoal.Profile(
            9, 3.0D, 1.30F, 0.70D, 26, 14, 1, 1,
            ParticleTypes.SMOKE, ParticleTypes.CRIT, VelviZoSounds.SWING_LIGHT, 0.35F);

    /**
     * The exclusion is tested before any type branch, so no later branch can add a goal to it.
     */
    public static void onLoad(Entity entity, ServerLevel level) {
        if (entity instanceof BlackWitherSkeleton) {
            return; // black wither skeletons are excluded here
        }
        SoulsMeleeGoal.Profile profile;
        if (entity instanceof Zombie) {
            profile = ZOMBIE;
        } else if (entity instanceof EnderMan) {
            profile = ENDERMAN;
        } else if (entity instanceof PiglinBrute || entity instanceof Vindicator) {
            // Brute / vindicator: slow telegraphed heavy.
            profile = BRUTE;
        } else if (entity instanceof Piglin || entity instanceof WitherSkeleton) {
            // Ordinary piglins and wither skeletons share the piglin profile.
            profile = PIGLIN;
        } else {
            return; // other mobs keep only their vanilla goals
        }
        // Every branch that reaches here matched a Mob subtype, so the cast holds. Priority 1 puts
        // this goal ahead of goals with a higher number.
        Mob mob = (Mob) entity;
        ((MobAccessor) mob).velvizo$goalSelector().addGoal(1, new SoulsMeleeGoal(mob, profile));
    }
}
