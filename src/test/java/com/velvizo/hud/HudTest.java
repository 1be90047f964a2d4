/*
 * Checks HUD drawing through the text that screenshots report. Outside dev mode it expects the
 * bonfire prompt and a single boss bar name; inside dev mode it expects the dev banner and the
 * vanilla layers. It also checks a damage chip that holds the pre-hit health before draining, and
 * the intro hint plus the area title and sound shown on entering a new biome. The other hud tests
 * use devMode to put the toggle in a known state.
 */
package com.velvizo.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.combat.FoodBuffs;
import com.velvizo.dev.DevMode;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class HudTest {
    static void devMode(boolean on) {
        // The command flips the mode rather than setting it, so it runs only when the current
        // state differs.
        if (DevMode.isOn(Play.host().player) != on) Play.run("/velvizo devmode", "tick 1");
    }

    private static int count(String out, String line) {
        // Splitting on the quoted line plus newline, with limit -1, keeps trailing empty pieces,
        // so n matches give n+1 pieces. For example, two matches with one at the end give three
        // pieces, a count of 2.
        return out.split(java.util.regex.Pattern.quote(line + "\n"), -1).length - 1;
    }

    @Test
    void hudDrawsPromptAndBossBarAndTheVanillaLayersOnlyInDevMode() {
        devMode(false);
        // The unlit campfire two blocks ahead drives the prompt and the wither drives the boss
        // bar; 12 ticks let both appear.
        Play.run("/tp 100 64 0", "/setblock 102 64 0 campfire lit=false", "/summon wither 104 64 6", "tick 12");
        String hud = Play.run("shot target/hud-i12.png");
        assertTrue(hud.contains("text: Press R to light bonfire\n"), hud);
        // The boss bar's name, drawn once: by the mod's bar, the vanilla one hidden.
        assertEquals(1, count(hud, "text: wither"), hud);
        assertFalse(hud.contains("[DEV]"), hud);
        devMode(true);
        String dev = Play.run("shot target/dev-i12.png");
        assertTrue(dev.contains("text: [DEV]  /velvizo devmode\n"), dev);
        assertFalse(dev.contains("Press R"), dev);
        // Now only the vanilla boss bar draws the name.
        assertEquals(1, count(dev, "text: wither"), dev);
        // The target card of a mob without attack damage, a cow, shows ATK 0.
        Play.run("/tp 100 64 0 0 30", "/summon cow 100 64 2", "tick 1");
        dev = Play.run("shot target/dev-i12.png", "/kill cow");
        assertTrue(dev.contains("text:   ATK 0.0   dist"), dev);
        devMode(false);
        Play.run("/kill wither", "/setblock 102 64 0 air", "tick 1");
        // With the wither dead, no boss bar name remains.
        assertFalse(Play.run("shot target/hud-i12.png").contains("text: wither\n"));
    }

    @Test
    void damageChipHoldsThePreHitHealthThenDrains() {
        ServerPlayer p = Play.host().player;
        ((AttachmentTarget) p).setAttached(FoodBuffs.REGEN, 0);
        Play.run("/tp 100 64 0", "tick 1");
        p.setHealth(p.getMaxHealth());
        // Forty ticks at full health, so no earlier hit is still being tracked.
        Play.run("tick 40");
        float max = p.getMaxHealth();
        assertTrue(p.hurtServer(p.level(), p.damageSources().fall(), 4f));
        Play.run("tick 2");
        float health = Minecraft.getInstance().player.getHealth();
        assertTrue(health < max);
        // Just after the hit the chip still spans the full bar, a fraction of 1.0.
        assertEquals(1f, DamageTracker.chipFraction(max), 1e-4);
        Play.run("tick 17");
        // Still held after 19 ticks in total.
        assertEquals(1f, DamageTracker.chipFraction(max), 1e-4);
        Play.run("tick 40");
        // After 59 ticks in total it has drained down to the current health fraction.
        assertEquals(health / max, DamageTracker.chipFraction(max), 1e-4);
        p.setHealth(max);
        Play.run("tick 1");
    }

    @Test
    void areaTitleOnANewBiomeAndTheIntroHint() {
        IntroPrompt.show();
        Play.run("shot target/hud-i12.png", "wait 1");
        assertTrue(Play.run("shot target/hud-i12.png").contains("text: Seek a bonfire, and from its flame thy journey begins\n"));
        // Going in and out of a new biome until a title queues (none does during a shown title's cooldown);
        // the title names the biome entered last, 2 s after the queue.
        Play.run("/fillbiome 105 60 5 110 70 10 dark_forest");
        String out = "";
        // Up to 30 round trips in and out of the dark forest patch at x and z 105..110, each
        // waiting half a second before the frame is read.
        for (int i = 0; i < 30 && !out.contains("text: Dark Forest\n"); i++) {
            out = Play.run("/tp 100 64 0", "tick 1", "/tp 107 64 7", "tick 1", "wait 0.5", "shot target/hud-i12.png");
        }
        assertTrue(out.contains("text: Dark Forest\n"), out);
        assertTrue(out.contains("sound: velvizo:new_area (UI"), out);
        // Restores the biome so later runs find plains there again.
        Play.run("/fillbiome 105 60 5 110 70 10 plains", "/tp 100 64 0", "tick 1");
    }
}
