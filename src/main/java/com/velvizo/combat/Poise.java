package com.velvizo.combat;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** Souls poise: when a hit's poise exceeds the victim's defense it breaks through.
 *  Defense = 20% of max health, so weak mobs are broken easily while tanky mobs
 *  resist. breaks() is the single check for this. */
public final class Poise {
    private Poise() {}

    private static final float DEFENSE_PER_MAX_HEALTH = 0.20f;

    /** Fraction of knockback that still applies when the hit is resisted. */
    public static final double RESISTED_KNOCKBACK_SCALE = 0.4;
    /** Player stagger duration in ticks. */
    public static final int PLAYER_STAGGER_TICKS = 16;

    private static final float PROJECTILE_ATTACK_POISE = 8f;
    private static final float LIGHT_ATTACK_POISE = 10f;
    private static final float STRONG_ATTACK_POISE = 18f;
    private static final float HEAVY_ATTACK_POISE = 24f;

    public static float defense(LivingEntity victim) {
        // Example: 20 max health gives 4 defense, so any hit poise breaks it. 100 max health gives
        // 20, so only the heavy value 24 breaks it.
        return victim.getMaxHealth() * DEFENSE_PER_MAX_HEALTH;
    }

    public static boolean breaks(float attackPoise, LivingEntity victim) {
        // The comparison is strict, so poise exactly equal to defense does not break.
        return attackPoise > defense(victim);
    }

    /** The poise an entity carries from its armor: its current armor value. */
    public static float armorPoise(LivingEntity entity) {
        return entity.getArmorValue();
    }

    /** The stagger a player victim takes: the heavy stagger unless their armor
     *  poise meets the hit's poise, in which case only the normal stagger.
     *  Tick counts are passed in by the caller. */
    public static int playerStagger(float attackPoise, LivingEntity player, int heavyTicks, int normalTicks) {
        // The comparison is >=, so equal armor poise still earns the normal stagger. Armor 20
        // resists light and strong hits (10, 18) but not heavy (24).
        return armorPoise(player) >= attackPoise ? normalTicks : heavyTicks;
    }

    /** A mob's attack poise. Hits delivered by another entity (projectiles) are
     *  light; melee hits scale by the attacker's weight class. */
    public static float mobAttackPoise(LivingEntity attacker, DamageSource source) {
        // A direct entity other than the attacker counts as a projectile. A null direct entity
        // falls through to the weight-class lookup.
        if (source.getDirectEntity() != null && source.getDirectEntity() != attacker) {
            return PROJECTILE_ATTACK_POISE; // projectile
        }
        EntityType<?> type = attacker.getType();
        if (type == EntityType.WARDEN || type == EntityType.RAVAGER
                || type == EntityType.IRON_GOLEM || type == EntityType.PIGLIN_BRUTE
                || type == EntityType.HOGLIN || type == EntityType.ZOGLIN) {
            return HEAVY_ATTACK_POISE; // heavy
        }
        if (type == EntityType.WITHER_SKELETON || type == EntityType.VINDICATOR
                || type == EntityType.ZOMBIFIED_PIGLIN) {
            return STRONG_ATTACK_POISE; // strong
        }
        return LIGHT_ATTACK_POISE; // light
    }
}
