package com.velvizo.sound;

import com.velvizo.item.VelviZoItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * DS1-style weapon audio. The swing and the impact are different sounds: the
 * swing is the cut through the air, the impact is the cut landing on flesh or
 * iron. Category verbs keep mace strikes, trident thrusts and sword slashes
 * sounding distinct.
 */
public final class CombatSounds {

    /**
     * Static helpers only; never instantiated.
     */
    private CombatSounds() {
    }

    /** The cut through empty air, before it connects. */
    public static void swing(Level level, Player p, ItemStack weapon) {
        // The Wither Blade check runs first and returns, so its swoop replaces the category swing
        // instead of layering over it.
        if (VelviZoItems.isWitherBlade(weapon)) {
            Vec3 wp = p.position();
            // playLocalSound is heard only by this client. On a server level it plays nothing, so
            // swing must be called client-side.
            level.playLocalSound(wp.x, wp.y, wp.z, SoundEvents.PHANTOM_SWOOP,
                    SoundSource.PLAYERS, 1.0F * MsAudio.volume(), witherPitch(p), false);
            return;
        }
        SoundEvent e = swingFor(weapon);
        if (e == null) return;
        Vec3 pos = p.position();
        // 0.8 gain before the master volume, a little quieter than the 0.9 impact so the landing
        // blow reads over the swing.
        level.playLocalSound(pos.x, pos.y, pos.z, e, SoundSource.PLAYERS,
                0.8F * MsAudio.volume(), pitch(p), false);
    }

    /**
     * The blow landing, played at the target. Verb layer (strike for maces,
     * thrust for tridents) crossed with surface layer (flesh / iron / stone /
     * wood), then a heavy layer for axes and maces.
     */
    public static void impact(Level level, Player p, ItemStack weapon, LivingEntity target) {
        // Place the sound at the target's centre.
        double x = target.getX();
        // Half the bounding-box height lifts the sound from the feet to mid-body. For a 1.8-tall
        // mob that is 0.9 above its feet.
        double y = target.getY() + target.getBbHeight() * 0.5;
        double z = target.getZ();

        // This returns early for the same reason as in swing: the bite replaces the verb, surface
        // and heavy layers.
        if (VelviZoItems.isWitherBlade(weapon)) {
            // A magic strike lands as an unnatural crunch, not a blade bite.
            level.playLocalSound(x, y, z, SoundEvents.PHANTOM_BITE, SoundSource.PLAYERS,
                    0.9F * MsAudio.volume(), witherPitch(p), false);
            return;
        }

        // Verb times surface. A mace on an iron golem gives STRIKE_IRON; a sword on a zombie gives
        // HIT_FLESH.
        SoundEvent e = impactEvent(verbFor(weapon), materialOf(target));
        if (e != null) level.playLocalSound(x, y, z, e, SoundSource.PLAYERS,
                0.9F * MsAudio.volume(), pitch(p), false);

        // Stacks on top of the verb layer. An axe plays HIT_* plus HIT_HEAVY; a mace plays
        // STRIKE_* plus HIT_HEAVY.
        if (isHeavy(weapon)) {
            level.playLocalSound(x, y, z, VelviZoSounds.HIT_HEAVY, SoundSource.PLAYERS,
                    0.6F * MsAudio.volume(), pitch(p), false);
        }
    }

    /**
     * Play a hit from the defender's side, at the victim's position for all
     * nearby players. Projectiles sound as thrusts; heavy melee hits (axe /
     * mace) add the HIT_HEAVY layer. Pitch is randomised slightly.
     */
    public static void playIncoming(ServerLevel level, LivingEntity victim, DamageSource source) {
        // A projectile is an indirect hit, where the direct entity (an arrow) differs from its
        // owner. With no entity at all, both are null and it counts as melee with an empty hand.
        boolean projectile = source.getDirectEntity() != null
                && source.getDirectEntity() != source.getEntity();
        // This is the attacker's main hand now, not necessarily what dealt the hit. For that
        // reason the heavy layer below is skipped for projectiles.
        ItemStack weapon = source.getEntity() instanceof LivingEntity attacker
                ? attacker.getMainHandItem() : ItemStack.EMPTY;
        String verb = projectile ? "thrust" : verbFor(weapon);
        // One draw, 0.95 to 1.05, is shared by both layers so they stay in tune with each other.
        float pitch = 0.95F + victim.getRandom().nextFloat() * 0.1F;
        SoundEvent e = impactEvent(verb, materialOf(victim));
        if (e != null) {
            // A null player excludes no one, so every nearby client hears it, at the centre of the
            // victim's block.
            level.playSound(null, victim.blockPosition(), e, SoundSource.PLAYERS,
                    0.9F * MsAudio.volume(), pitch);
        }
        if (!projectile && isHeavy(weapon)) {
            level.playSound(null, victim.blockPosition(), VelviZoSounds.HIT_HEAVY,
                    SoundSource.PLAYERS, 0.6F * MsAudio.volume(), pitch);
        }
    }

    // --- pitch variation -----------------------------------------------------
    private static float pitch(Player p) {
        // Pitch stays within plus or minus 5 %, 0.95 to 1.05, so repeated blows don't sound
        // identical.
        return 0.95F + p.getRandom().nextFloat() * 0.1F;
    }

    /** Wither Blade voice — higher and rawer, so a magic hit can't be mistaken
     *  for a steel one or a bare-fisted thump. */
    private static float witherPitch(Player p) {
        // Pitch runs from 1.4 to 1.6, entirely above the 0.95 to 1.05 steel range, so the two
        // never overlap.
        return 1.4F + p.getRandom().nextFloat() * 0.2F;
    }

    // --- swing selection -----------------------------------------------------
    private static SoundEvent swingFor(ItemStack w) {
        // An empty main hand swings as a fist. Axes and maces are checked before the trident;
        // every other item counts as light.
        if (w.isEmpty()) return VelviZoSounds.SWING_FIST;
        // Keep this in step with isHeavy, so that a heavy swing is always followed by the heavy
        // impact layer.
        if (isAxe(w) || w.getItem() == Items.MACE) return VelviZoSounds.SWING_HEAVY;
        if (w.getItem() == Items.TRIDENT) return VelviZoSounds.SWING_THRUST;
        return VelviZoSounds.SWING_LIGHT; // all other weapons
    }

    // --- verb + surface selection --------------------------------------------
    private static String verbFor(ItemStack w) {
        // Exact item identity, so only the vanilla mace and trident get their own verbs.
        // Everything else is "hit".
        if (w.getItem() == Items.MACE) return "strike"; // blunt, crushing
        if (w.getItem() == Items.TRIDENT) return "thrust";
        return "hit";
    }

    private static boolean isHeavy(ItemStack w) {
        return isAxe(w) || w.getItem() == Items.MACE;
    }

    /**
     * An unknown verb falls to the hit set and an unknown material to flesh, so every path yields
     * an event.
     */
    private static SoundEvent impactEvent(String verb, String mat) {
        return switch (verb) {
            case "strike" -> switch (mat) { // blunt
                case "iron" -> VelviZoSounds.STRIKE_IRON;
                case "stone" -> VelviZoSounds.STRIKE_STONE;
                case "wood" -> VelviZoSounds.STRIKE_WOOD;
                default -> VelviZoSounds.STRIKE_FLESH;
            };
            case "thrust" -> switch (mat) {
                case "iron" -> VelviZoSounds.THRUST_IRON;
                case "stone" -> VelviZoSounds.THRUST_STONE;
                case "wood" -> VelviZoSounds.THRUST_WOOD;
                default -> VelviZoSounds.THRUST_FLESH;
            };
            default -> switch (mat) { // hit / slash
                case "iron" -> VelviZoSounds.HIT_IRON;
                case "stone" -> VelviZoSounds.HIT_STONE;
                case "wood" -> VelviZoSounds.HIT_WOOD;
                default -> VelviZoSounds.HIT_FLESH;
            };
        };
    }

    /** Rough target material: iron golem → iron, anything wearing metal chest
     *  armour → iron, everything else → flesh. */
    private static String materialOf(LivingEntity t) {
        // Only the path is checked, so any namespace's type whose path contains "iron_golem"
        // counts as iron.
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(t.getType()).getPath();
        if (id.contains("iron_golem")) return "iron";
        // Only the chest slot decides. Metal boots or a helmet over bare flesh still sound as
        // flesh.
        ItemStack chest = t.getItemBySlot(EquipmentSlot.CHEST);
        if (!chest.isEmpty() && metal(chest)) return "iron";
        return "flesh";
    }

    private static boolean metal(ItemStack s) {
        // Substring test on the item path: "golden_chestplate" matches "gold" and
        // "chainmail_chestplate" matches "chain". Leather or an unmatched item gives flesh.
        String id = BuiltInRegistries.ITEM.getKey(s.getItem()).getPath();
        return id.contains("iron") || id.contains("gold") || id.contains("chain")
                || id.contains("diamond") || id.contains("netherite") || id.contains("turtle");
    }

    private static boolean isAxe(ItemStack w) {
        // Checked through the item's tag holder, so any item tagged as an axe counts, modded ones
        // included. An empty stack never matches.
        return w.is(h -> h.is(ItemTags.AXES));
    }
}
