package com.velvizo.combat;

import com.velvizo.stats.Stats;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Dimension difficulty: tougher + harder-hitting mobs in the Nether and the End.
 *  The Overworld gets no dimension multiplier. Attribute multipliers persist on the
 *  entity, so this fires only once per entity (tag guard). */
public final class MobScaling {
    private MobScaling() {}

    private static final Identifier HP_MOD = Identifier.fromNamespaceAndPath("velvizo", "dimension_hp");
    private static final Identifier DMG_MOD = Identifier.fromNamespaceAndPath("velvizo", "dimension_damage");
    private static final Identifier ELITE_HP_MOD = Identifier.fromNamespaceAndPath("velvizo", "elite_hp");
    private static final Identifier ELITE_DMG_MOD = Identifier.fromNamespaceAndPath("velvizo", "elite_damage");
    private static final Identifier ELITE_SCALE_MOD = Identifier.fromNamespaceAndPath("velvizo", "elite_scale");
    private static final String SCALED_TAG = "velvizo_scaled";

    private static final float NETHER_HP = 1.35f, NETHER_DMG = 1.30f;
    private static final float END_HP = 1.70f, END_DMG = 1.60f;

    // Elite chance ramps off the nearest player's derived level,
    // +0.5% per level until capped at 30%.
    private static final float ELITE_HP = 1.5f, ELITE_DMG = 1.3f, ELITE_SCALE = 1.3f;
    private static final int ELITE_LEVEL_START = 15;
    private static final float ELITE_PER_LEVEL = 0.005f, ELITE_CHANCE_CAP = 0.30f;
    private static final double ELITE_PLAYER_RADIUS = 128.0;

    public static void onLoad(Entity entity, ServerLevel level) {
        // Only hostile mobs (those implementing Enemy) are scaled. Animals, villagers and other
        // non-hostile mobs return here untouched.
        if (!(entity instanceof Mob mob) || !(mob instanceof Enemy)) return;
        EntityType<?> type = mob.getType();
        // Bosses are not scaled.
        if (type == EntityType.ENDER_DRAGON || type == EntityType.WITHER) return;
        // The tag is set before any scaling, whatever the dimension or elite roll turns out to be.
        // A mob therefore gets exactly one roll, and moving to another dimension later never
        // rescales it.
        if (!mob.addTag(SCALED_TAG)) return; // false = already scaled

        ResourceKey<Level> dim = level.dimension();
        // The Overworld, and any dimension other than these two, falls through with no dimension
        // modifier.
        if (dim == Level.NETHER) {
            apply(mob, Attributes.MAX_HEALTH, NETHER_HP, HP_MOD);
            apply(mob, Attributes.ATTACK_DAMAGE, NETHER_DMG, DMG_MOD);
        } else if (dim == Level.END) {
            apply(mob, Attributes.MAX_HEALTH, END_HP, HP_MOD);
            apply(mob, Attributes.ATTACK_DAMAGE, END_DMG, DMG_MOD);
        }
        // Elite chance from the nearest player's derived level; an elite stacks the
        // dimension multipliers above (ADD_MULTIPLIED_TOTAL) plus its own bump.
        Player near = level.getNearestPlayer(mob, ELITE_PLAYER_RADIUS);
        // nextFloat() is in [0,1), so a chance of 0 never makes an elite. With no player within
        // 128 blocks, the mob is never elite.
        if (near != null && mob.getRandom().nextFloat()
                < eliteChance(Stats.getOrDefault(near).derivedLevel())) {
            apply(mob, Attributes.MAX_HEALTH, ELITE_HP, ELITE_HP_MOD);
            apply(mob, Attributes.ATTACK_DAMAGE, ELITE_DMG, ELITE_DMG_MOD);
            apply(mob, Attributes.SCALE, ELITE_SCALE, ELITE_SCALE_MOD);
        }
        // Raising max health does not raise current health. Without this, a scaled mob would spawn
        // at its old health.
        mob.setHealth(mob.getMaxHealth());
    }

    /** Elite spawn chance for a given character level (clamped 0..cap). */
    public static float eliteChance(int playerLevel) {
        // Example: level 15 gives 0, level 35 gives 0.10, and level 75 or higher gives the 0.30
        // cap. Levels below 15 go negative and are clamped to 0.
        float c = (playerLevel - ELITE_LEVEL_START) * ELITE_PER_LEVEL;
        return Math.max(0f, Math.min(ELITE_CHANCE_CAP, c));
    }

    private static void apply(LivingEntity mob, Holder<Attribute> attr, float mul, Identifier id) {
        AttributeInstance inst = mob.getAttribute(attr);
        if (inst != null) {
            // The amount is mul - 1, e.g. 1.35 becomes 0.35. ADD_MULTIPLIED_TOTAL modifiers
            // multiply together, so a Nether elite's health is ×1.35 × 1.5 ≈ 2.03. The fixed id
            // means reapplying replaces the modifier instead of stacking it. Attributes the mob
            // lacks are skipped.
            inst.addOrReplacePermanentModifier(new AttributeModifier(id, mul - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }
}
