package com.velvizo.sound;

import com.velvizo.stats.Stats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Server-side player-sound dispatch — pain vocalisations, fall landings and
 * death. Light hits grunt 45 % of the time and heavy hits 85 %, so the player
 * isn't constantly grunting. Playing as {@code (null, …)} means the sound comes
 * from the player's position and everyone nearby, the player included, hears it.
 */
public final class PlayerSounds {
    private PlayerSounds() {}

    /** Damage at or above this counts as a "heavy" hit. */
    private static final float HARD_HIT = 7.0F;
    /** Fall damage at or above this makes the player grunt; smaller falls are silent. */
    private static final float FALL_GRUNT_MIN = 8.0F;
    /** Falls at or above this height knock the player into post-fall stagger. */
    private static final double FALL_STAGGER_DIST = 6.0;
    /** Falls at or above this height play the armour roll in heavy armour. */
    private static final double FAT_ROLL_MIN = 2.0;
    /** Gain on the fall landing + armour roll. */
    private static final float FALL_VOL = 0.45F;

    /** Play a pain vocalisation when the player takes damage. Hits grunt by
     *  chance, heavier hits more often; a fall grunts only once its damage
     *  reaches {@link #FALL_GRUNT_MIN}. */
    public static void painVoice(ServerLevel level, Player player, DamageSource source, float amount) {
        SoundEvent grunt;
        // Falls are tested before the random roll, so a fall of 8 or more damage always grunts,
        // and always heavy.
        if (source.is(DamageTypes.FALL)) {
            if (amount < FALL_GRUNT_MIN) return; // hopping a small gap is free
            grunt = VelviZoSounds.HURT_HEAVY;
        } else {
            // Exactly 7.0 damage already counts as heavy.
            boolean heavy = amount >= HARD_HIT;
            // nextFloat is in [0,1) and returns above the threshold, so about 85 % of heavy hits
            // and 45 % of light hits grunt.
            if (player.getRandom().nextFloat() > (heavy ? 0.85F : 0.45F)) return;
            grunt = heavy ? VelviZoSounds.HURT_HEAVY : VelviZoSounds.HURT_LIGHT;
        }
        level.playSound(null, player.blockPosition(), grunt,
                SoundSource.PLAYERS, 0.9F * MsAudio.volume(), 1.0F);
    }

    /** The death sound for a player death. Caller picks fall vs combat death. */
    public static SoundEvent death(boolean wasFall) {
        return wasFall ? VelviZoSounds.FALL_DEATH : VelviZoSounds.DEATH;
    }

    /** Landing from a fall, read by drop height: a surface landing sound, an
     *  armour roll in heavy armour, and a stagger for a real drop. */
    public static void landing(ServerLevel level, Player player, double fallDistance) {
        // Under one block, neither a landing sound nor a roll nor a stagger plays.
        if (fallDistance < 1.0) return; // not a real drop — ignore entirely
        BlockState ground = level.getBlockState(player.blockPosition().below());
        SoundEvent land = VelviZoSounds.movement("ds.land." + surfaceOf(ground));
        // The gain is 0.3 plus 0.12 per block, capped at 1.1. One block gives 0.42 and five give
        // 0.9; the cap is reached near 6.7 blocks. FALL_VOL then scales it, so 1.1 becomes 0.495.
        float volume = (float) Math.min(0.3 + fallDistance * 0.12, 1.1);
        if (land != null) {
            level.playSound(null, player.blockPosition(), land,
                    SoundSource.PLAYERS, volume * FALL_VOL * MsAudio.volume(), 1.0F);
        }
        // The armour tumble, only in heavy armour and on a real drop.
        if (fallDistance >= FAT_ROLL_MIN && heavyArmor(player)) {
            // The plate roll is used for every armour that heavy accepts, gold included.
            SoundEvent roll = VelviZoSounds.movement("ds.armor.plate.roll");
            if (roll != null) {
                // Louder than the landing by 0.15 but capped at 1.0, so at most 0.45 before the
                // master volume.
                level.playSound(null, player.blockPosition(), roll,
                        SoundSource.PLAYERS, Math.min(volume + 0.15F, 1.0F) * FALL_VOL * MsAudio.volume(), 1.0F);
            }
        }
        // Heavy landing: stagger the player, longer for higher drops.
        // 6 ticks at 6 blocks, +1 per extra block, capped at 16.
        if (fallDistance >= FALL_STAGGER_DIST) {
            // Truncated toward zero. A 6-block drop gives 6 ticks, 9.5 blocks give 9, and 16
            // blocks or more give 16.
            int ticks = (int) Math.min(6 + (fallDistance - FALL_STAGGER_DIST), 16);
            Stats.setStagger(player, ticks);
        }
    }

    /**
     * The keyword list is narrower than FootstepSounds.surfaceOf. A step id matched only there,
     * such as "slime", lands as stone.
     */
    private static String surfaceOf(BlockState state) {
        String s = state.getSoundType().getStepSound().location().getPath();
        if (s.contains("grass") || s.contains("moss") || s.contains("roots")
                || s.contains("crop") || s.contains("vine") || s.contains("azalea")
                || s.contains("nether_sprouts")) {
            return "grass";
        }
        if (s.contains("sand") || s.contains("gravel") || s.contains("dirt")
                || s.contains("farmland") || s.contains("soul") || s.contains("snow")
                || s.contains("mud")) {
            return "soil";
        }
        if (s.contains("wood") || s.contains("bamboo") || s.contains("ladder")
                || s.contains("stem")) {
            return "wood";
        }
        if (s.contains("wool") || s.contains("carpet")) {
            return "carpet";
        }
        return "stone";
    }

    private static boolean heavyArmor(Player player) {
        // Either chest or legs alone is enough.
        return heavy(player.getItemBySlot(EquipmentSlot.CHEST))
                || heavy(player.getItemBySlot(EquipmentSlot.LEGS));
    }

    private static boolean heavy(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String id = BuiltInRegistries.ITEM
                .getKey(stack.getItem()).getPath();
        // Chain and turtle don't count here, though FootstepSounds treats turtle as plate.
        return id.contains("iron") || id.contains("gold")
                || id.contains("diamond") || id.contains("netherite");
    }
}
