/*
 * Checks the custom sounds: footsteps picked by the block underfoot, armour layers added to a
 * step, landing and pain sounds, and the audio volume slider saved to a config file. heard()
 * drains the sound manager's record, so each assertion sees only what played since the previous
 * call.
 */
package com.velvizo.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.stats.Stats;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SoundTest {
    /**
     * Takes the heard sounds and keeps only each location's path, without its namespace.
     */
    private static List<String> heard() {
        return Minecraft.getInstance().getSoundManager().takeHeard().stream().map(s -> s.getLocation().getPath()).toList();
    }

    @Test
    void footstepsFollowTheSurfaceAndTheAudioSliderIsSaved() throws Exception {
        while (Minecraft.getInstance().screen != null) Play.run("press ESCAPE", "tick 1");
        // Planks at z 1 and 2 make the walk cross grass and then wood.
        Play.run("/tp 100 64 0 0 0", "/setblock 100 63 1 oak_planks", "/setblock 100 63 2 oak_planks", "tick 20", "shot target/sound-i12.png");
        String out = Play.run("hold forward 30", "shot target/sound-i12.png");
        assertTrue(out.contains("sound: velvizo:ds.step.grass.walk (PLAYERS"), out);
        assertTrue(out.contains("sound: velvizo:ds.step.wood.walk (PLAYERS"), out);
        // Puts the grass back and returns the player for the next test.
        Play.run("/setblock 100 63 1 grass_block", "/setblock 100 63 2 grass_block", "/tp 100 64 0");

        Path file = FabricLoader.getInstance().getConfigDir().resolve("velvizo-audio.txt");
        // Whether the file existed and the current volume are kept so the finally block restores
        // both.
        boolean existed = Files.exists(file);
        float before = MsAudio.volume();
        try {
            // The slider row at y 132-152, its track from x 85 to 395: the middle is 50%, past the end 100%.
            String opt = Play.run("options", "click 240 138", "shot target/sound-i12.png");
            assertTrue(opt.contains("text: VelviZo Audio: 50%\n"), opt);
            assertEquals(0.5f, MsAudio.volume());
            // The slider writes the volume to the file as its float text.
            assertEquals("0.5", Files.readString(file));
            Play.run("click 394 140");
            assertEquals("1.0", Files.readString(file));
            Play.run("press ESCAPE");
        } finally {
            MsAudio.set(before);
            if (!existed) Files.delete(file);
        }
    }

    @Test
    void stepLayersLandingAndPainFollowTheirRules() {
        Play.run("/tp 100 64 0", "tick 1");
        LocalPlayer lp = Minecraft.getInstance().player;
        // Drains sounds from before this test.
        heard();
        lp.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        lp.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.LEATHER_LEGGINGS));
        lp.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        FootstepSounds.onStep(lp, Blocks.GRAVEL.defaultBlockState());
        // With an iron chestplate, leather leggings and iron boots, a gravel step plays soil, then
        // metal, then plate.
        assertEquals(List.of("ds.step.soil.walk", "ds.step.metal.walk", "ds.armor.plate"), heard());
        lp.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        lp.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        FootstepSounds.onStep(lp, Blocks.WHITE_WOOL.defaultBlockState());
        // With only the leather leggings, a wool step plays carpet, then leather.
        assertEquals(List.of("ds.step.carpet.walk", "ds.armor.leather"), heard());
        Play.run("tick 1");

        ServerPlayer p = Play.host().player;
        PlayerSounds.landing(p.level(), p, 0.9); // under a block: nothing
        assertEquals(List.of(), heard());
        PlayerSounds.landing(p.level(), p, 3.0);
        // A 3.0 fall plays the grass landing without staggering.
        assertTrue(heard().contains("ds.land.grass"));
        assertEquals(0, Stats.getStagger(p));
        PlayerSounds.landing(p.level(), p, 9.5);
        // A 9.5 fall sets a stagger of 9.
        assertEquals(9, Stats.getStagger(p));
        Stats.setStagger(p, 0);
        heard();
        PlayerSounds.painVoice(p.level(), p, p.damageSources().fall(), 7.9f); // a small fall: no grunt
        assertEquals(List.of(), heard());
        // Fall damage of 8 is the lowest that plays the heavy grunt here; 7.9 played nothing.
        PlayerSounds.painVoice(p.level(), p, p.damageSources().fall(), 8f);
        assertEquals(List.of("ds.hurt_heavy"), heard());
    }
}
