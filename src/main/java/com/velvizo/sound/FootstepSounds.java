package com.velvizo.sound;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-side distinct footstep audio, Demon-Souls-style. Three layers blended
 * by magnitude:
 *
 *   • foot   — surface (grass/stone/wood/soil/water/carpet) × gait (walk/run)
 *   • metal  — a quiet ring under the foot when boots are metal
 *   • armor  — gait-less clank/jingle from the chest+legs weight class
 *
 * Plays as a local positional sound on the listening client.
 */
public final class FootstepSounds {

    /**
     * Base gains before the layer mixes and the master volume. Running is about 1.5 times louder
     * than walking.
     */
    private static final float WALK_VOL = 0.15F;
    private static final float RUN_VOL = 0.22F;
    private static final float METAL_MIX = 0.4F;
    private static final float ARMOR_MIX = 0.8F;

    private FootstepSounds() {
    }

    /** A foot just planted on {@code ground} — one step's worth of audio. */
    public static void onStep(LocalPlayer p, BlockState ground) {
        boolean run = p.isSprinting();
        String gait = run ? "run" : "walk";
        // Water overrides the block underneath, so wading over grass plays the water set.
        String surface = p.isInWater() ? "water" : surfaceOf(ground);
        RandomSource rng = p.getRandom();
        // Crouching halves the base. A crouched walk is 0.075; a plain walk gives 0.15 foot, 0.06
        // metal and 0.12 armour.
        float base = (run ? RUN_VOL : WALK_VOL) * (p.isCrouching() ? 0.5F : 1.0F);

        // The built id must match a MOVEMENT key exactly, such as "ds.step.stone.run". A mismatch
        // stays silent, because play skips null.
        play(p, "ds.step." + surface + "." + gait, base, rng);

        // The metal ring follows the boots only; the armour layer reads chest and legs. A full
        // iron set therefore plays all three layers.
        if (isMetal(p.getItemBySlot(EquipmentSlot.FEET))) {
            play(p, "ds.step.metal." + gait, base * METAL_MIX, rng);
        }

        String body = armorClass(p);
        if (body != null) {
            play(p, "ds.armor." + body, base * ARMOR_MIX, rng);
        }
    }

    private static void play(LocalPlayer p, String id, float volume, RandomSource rng) {
        SoundEvent e = VelviZoSounds.movement(id);
        // movement returns null for an id not in the table.
        if (e != null) {
            // The mod's master volume scales footfalls too.
            p.level().playLocalSound(p, e, SoundSource.PLAYERS,
                    volume * MsAudio.volume(), 0.95F + rng.nextFloat() * 0.1F);
        }
    }

    /** Footstep surface class for a block. Driven by the vanilla step-sound id,
     *  so tuning which blocks count as grass/soil/etc. doesn't depend on
     *  enumerating every block in the game. */
    private static String surfaceOf(BlockState state) {
        String s = state.getSoundType().getStepSound().location().getPath();
        // The first match wins, in the order grass, soil, wood, carpet. "block.moss_carpet.step"
        // hits "moss" and counts as grass, not carpet.
        if (has(s, "grass", "moss", "roots", "nether_sprouts", "crop", "vine", "azalea", "flowering", "hanging_sign", "lily")) {
            return "grass";
        }
        if (has(s, "sand", "gravel", "dirt", "farmland", "soul", "snow", "powder", "mud", "slime")) {
            return "soil";
        }
        if (has(s, "wood", "bamboo", "ladder", "scaffold", "cherry", "nether_wood", "stem")) {
            return "wood";
        }
        if (has(s, "wool", "carpet")) {
            return "carpet";
        }
        // Any step id not matched above sounds as stone.
        return "stone";
    }

    private static boolean isMetal(ItemStack boots) {
        if (boots.isEmpty()) return false;
        String id = itemId(boots);
        // Same keyword list as CombatSounds.metal. Keep the two in step so metal boots and metal
        // chest armour agree.
        return has(id, "iron", "gold", "chain", "diamond", "netherite", "turtle");
    }

    /** Armor weight class for the footstep layer, from the heavier of the chest
     *  and legs. */
    private static String armorClass(LocalPlayer p) {
        return heavier(weightOf(p.getItemBySlot(EquipmentSlot.CHEST)),
                weightOf(p.getItemBySlot(EquipmentSlot.LEGS)));
    }

    private static String weightOf(ItemStack stack) {
        if (stack.isEmpty()) return null;
        String id = itemId(stack);
        if (has(id, "iron", "diamond", "netherite", "turtle")) return "plate";
        if (has(id, "chain", "gold")) return "chain";
        if (has(id, "leather")) return "leather";
        // Any non-empty item with no keyword match lands here, so an elytra in the chest slot
        // jingles as chain.
        return "chain"; // unknown armor: treat as a light clank
    }

    private static String heavier(String a, String b) {
        // On a tie the chest value wins. If both are null the result is null and no armour layer
        // plays.
        return rank(a) >= rank(b) ? a : b;
    }

    private static int rank(String c) {
        // Null ranks below leather, so any worn armour beats an empty slot.
        if (c == null) return -1;
        return switch (c) {
            case "plate" -> 2;
            case "chain" -> 1;
            case "leather" -> 0;
            default -> -1;
        };
    }

    private static String itemId(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    private static boolean has(String s, String... keys) {
        for (String k : keys) {
            if (s.contains(k)) return true;
        }
        return false;
    }
}
