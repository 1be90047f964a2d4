package com.velvizo.sound;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * All VelviZo SoundEvents, registered as variable-range events.
 *
 * The plain "velvizo:*" block is the UI / bonfire / portal / you_died set.
 * Everything under "ds.*" is the DS-style combat / movement / spell pack.
 * Keep IDs stable — sounds.json indexes by them.
 */
public final class VelviZoSounds {
    /**
     * Holds constants only; everything is registered in the static initialiser.
     */
    private VelviZoSounds() {}

    // UI + bonfire + area-entry cues.
    public static final SoundEvent SELECT        = register("select");
    public static final SoundEvent OK            = register("ok");
    public static final SoundEvent CANCEL        = register("cancel");
    public static final SoundEvent ITEMGET       = register("itemget");
    public static final SoundEvent AREA          = register("new_area");
    public static final SoundEvent BONFIRE_REST   = register("bonfire_rest");
    public static final SoundEvent BONFIRE_AMBIENT = register("bonfire_ambient");
    public static final SoundEvent YOU_DIED      = register("you_died");
    public static final SoundEvent PORTAL_WARP   = register("portal_warp");
    public static final SoundEvent BONFIRE_LIT   = register("bonfire_lit");

    // Items / pickups.
    public static final SoundEvent ESTUS_DRINK   = register("ds.estus_drink");
    public static final SoundEvent SOUL_PICKUP   = register("ds.soul_pickup");
    public static final SoundEvent SOUL_ABSORB   = register("ds.soul_absorb");
    public static final SoundEvent SOUL_LOSE     = register("ds.soul_lose");
    public static final SoundEvent SOUL_BONUS    = register("ds.soul_bonus");
    public static final SoundEvent HUMANITY_GAIN = register("ds.humanity_gain");
    public static final SoundEvent LEVEL_UP      = register("ds.level_up");

    // Status effects.
    public static final SoundEvent STATUS_POISON = register("ds.status_poison");
    public static final SoundEvent STATUS_BLEED  = register("ds.status_bleed");
    public static final SoundEvent STATUS_TOXIC  = register("ds.status_toxic");

    // Player pain / death vocalisations, split by gender.
    public static final SoundEvent PLAYER_HURT_MALE   = register("ds.player_hurt_male");
    public static final SoundEvent PLAYER_HURT_FEMALE = register("ds.player_hurt_female");
    public static final SoundEvent PLAYER_DEATH_MALE  = register("ds.player_death_male");
    public static final SoundEvent PLAYER_DEATH_FEMALE = register("ds.player_death_female");

    // Non-gendered pain / death sounds, used by PlayerSounds.
    public static final SoundEvent HURT_LIGHT     = register("ds.hurt_light");
    public static final SoundEvent HURT_HEAVY    = register("ds.hurt_heavy");
    public static final SoundEvent DEATH         = register("ds.death");
    public static final SoundEvent FALL_DEATH    = register("ds.fall_death");

    // Combat — swing layers driven by {@link CombatSounds}.
    public static final SoundEvent SWING_LIGHT   = register("ds.swing_light");
    public static final SoundEvent SWING_HEAVY   = register("ds.swing_heavy");
    public static final SoundEvent SWING_KATANA  = register("ds.swing_katana");
    public static final SoundEvent SWING_THRUST  = register("ds.swing_thrust");
    public static final SoundEvent SWING_WHIP    = register("ds.swing_whip");
    public static final SoundEvent SWING_THROW   = register("ds.swing_throw");
    public static final SoundEvent SWING_FIST    = register("ds.swing_fist");

    // Impact layers — played at the hit position depending on material.
    public static final SoundEvent HIT_FLESH     = register("ds.hit_flesh");
    public static final SoundEvent HIT_IRON      = register("ds.hit_iron");
    public static final SoundEvent HIT_STONE     = register("ds.hit_stone");
    public static final SoundEvent HIT_WOOD      = register("ds.hit_wood");
    /**
     * Layered on top of an impact by CombatSounds and on the victim side, for axes and maces only;
     * never played alone.
     */
    public static final SoundEvent HIT_HEAVY     = register("ds.hit_heavy");
    public static final SoundEvent HIT_HAMMER    = register("ds.hit_hammer");

    // Category-specific impacts — a verb (strike / thrust) crossed with the
    // surface (flesh / iron / stone / wood). Mace hits crush ("strike"),
    // trident hits pierce ("thrust"); every other weapon uses the generic
    // "hit" set above. Played by {@link CombatSounds} on top of any
    // HIT_HEAVY layering.
    public static final SoundEvent STRIKE_FLESH = register("ds.strike_flesh");
    public static final SoundEvent STRIKE_IRON  = register("ds.strike_iron");
    public static final SoundEvent STRIKE_STONE = register("ds.strike_stone");
    public static final SoundEvent STRIKE_WOOD  = register("ds.strike_wood");
    public static final SoundEvent THRUST_FLESH = register("ds.thrust_flesh");
    public static final SoundEvent THRUST_IRON  = register("ds.thrust_iron");
    public static final SoundEvent THRUST_STONE = register("ds.thrust_stone");
    public static final SoundEvent THRUST_WOOD  = register("ds.thrust_wood");

    // Defence — parry/block reactions.
    public static final SoundEvent CLASH               = register("ds.clash");
    public static final SoundEvent SHIELD_BLOCK        = register("ds.shield_block");
    public static final SoundEvent SHIELD_BLOCK_WOOD   = register("ds.shield_block_wood");
    public static final SoundEvent SHIELD_RAISE        = register("ds.shield_raise");
    public static final SoundEvent PARRY               = register("ds.parry");
    public static final SoundEvent RIPOSTE            = register("ds.riposte");
    public static final SoundEvent CRITICAL           = register("ds.critical");
    public static final SoundEvent HEADSHOT           = register("ds.headshot");

    // Ranged — bow / crossbow charging + release.
    public static final SoundEvent BOW_SHOT      = register("ds.bow_shot");
    public static final SoundEvent BOW_DRAW      = register("ds.bow_draw");
    public static final SoundEvent CROSSBOW_SHOT = register("ds.crossbow_shot");

    // Sorceries / miracles.
    public static final SoundEvent CAST_FIRE     = register("ds.cast_fire");
    public static final SoundEvent CAST_SOUL     = register("ds.cast_soul");
    public static final SoundEvent MIRACLE_HEAL  = register("ds.miracle_heal");
    public static final SoundEvent MIRACLE_CAST  = register("ds.miracle_cast");

    // Per-surface foot sounds.
    public static final SoundEvent FOOT_GRASS     = register("ds.foot_grass");
    public static final SoundEvent FOOT_SOIL     = register("ds.foot_soil");
    public static final SoundEvent FOOT_STONE    = register("ds.foot_stone");
    public static final SoundEvent FOOT_WOOD     = register("ds.foot_wood");

    // UI / level events — game launch, treasure pickup, boss victory fanfare.
    public static final SoundEvent GAME_START    = register("ds.game_start");
    public static final SoundEvent BOSS_VICTORY  = register("ds.boss_victory");
    public static final SoundEvent TREASURE      = register("ds.treasure");

    // ---- movement pack: per-surface walk/run + per-material land ------------
    //
    // Per surface (grass / soil / stone / wood / carpet): a walk + run footfall
    // and a land impact. Plus water and bone steps, a small metal set keyed off
    // the boots, an armour set (plate / chain / leather) for armour footfalls,
    // and three roll events tiered by armour weight. Looked up by id through
    // {@link #movement}.

    public static final Map<String, SoundEvent> MOVEMENT = registerAll(
            "ds.step.grass.walk", "ds.step.grass.run", "ds.land.grass",
            "ds.step.soil.walk",  "ds.step.soil.run",  "ds.land.soil",
            "ds.step.stone.walk", "ds.step.stone.run", "ds.land.stone",
            "ds.step.wood.walk",  "ds.step.wood.run",  "ds.land.wood",
            "ds.step.carpet.walk","ds.step.carpet.run","ds.land.carpet",
            "ds.step.water.walk", "ds.step.water.run",
            "ds.step.metal.walk", "ds.step.metal.run",
            "ds.step.bone.walk",  "ds.step.bone.run",
            "ds.armor.plate", "ds.armor.chain", "ds.armor.leather",
            "ds.armor.plate.roll", "ds.armor.chain.roll", "ds.armor.leather.roll"
    );

    /** The movement sound with this id, or null if there is none. */
    public static SoundEvent movement(String id) { return MOVEMENT.get(id); }

    /**
     * Each id is both the map key and the registry path, so the FootstepSounds and PlayerSounds
     * string builders must match these exactly.
     */
    private static Map<String, SoundEvent> registerAll(String... ids) {
        // A LinkedHashMap keeps registration in argument order.
        Map<String, SoundEvent> map = new LinkedHashMap<>();
        // Registers as it fills. A repeated id here would try to register the same identifier
        // twice.
        for (String id : ids) map.put(id, register(id));
        // Read-only, so no one can add an id later that was never registered.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Runs during static initialisation. The class must therefore be loaded (see init) while the
     * sound-event registry is still open, during mod initialisation; a first touch after the
     * registry freezes would fail.
     */
    private static SoundEvent register(String name) {
        // Dots are legal in resource paths. "ds.step.grass.walk" becomes
        // velvizo:ds.step.grass.walk, the key sounds.json must use.
        Identifier id = Identifier.fromNamespaceAndPath("velvizo", name);
        // A variable-range event's hearing distance grows with volume only above 1.0. Every gain
        // in the sound classes stays at or below 1.0, so they carry the fixed 16 blocks.
        return Registry.register(
                BuiltInRegistries.SOUND_EVENT,
                id,
                SoundEvent.createVariableRangeEvent(id)
        );
    }

    /**
     * Forces class initialisation, which registers every sound.
     */
    public static void init() {
        // No-op — class-init already added everything to the registry.
    }
}
