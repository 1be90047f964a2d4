/*
 * Checks the souls a player earns when a mob dies. A kill pays twice the mob's max health in the
 * Overworld, three times in the Nether and four times in the End, and never under 5 when it pays
 * at all. It pays nothing without a player attacker or when the victim is a player. The first test
 * kills a summoned pig with scripted swings and reads the new total from the HUD capture. The
 * second kills pigs directly through soulsFor, which measures the host player's gain.
 */
package com.velvizo.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.combat.Arena;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class SoulsForKillsTest {
    @Test
    void killingAMobWithSwingsAwardsSoulsShownOnTheHud() {
        var p = Arena.reset();
        long before = Stats.get(p).souls();
        Arena.equip(new ItemStack(Items.WOODEN_SWORD));
        LivingEntity pig = Arena.summon("pig", 50, 2);
        // Stops as soon as the pig is dead, so no swing lands after the kill and at most ten
        // attacks are tried.
        for (int i = 0; i < 10 && pig.isAlive(); i++) Play.run("attack", "tick 10");
        String out = Play.run("shot target/souls.png");
        // 20 max health x 2 in the Overworld.
        assertEquals(before + 40, Stats.get(p).souls());
        // The capture lists each HUD text as a line of the form "text: ...", so the whole new
        // total must appear as its own line.
        assertTrue(out.contains("text: " + (before + 40) + "\n"), out);
        Arena.reset();
    }

    @Test
    void rewardScalesByDimensionWithAFloorAndNeedsAPlayerKillerOfAMob() {
        var p = Arena.reset();
        var server = Play.host().server;
        // 20 max health pays 60 in the Nether and 80 in the End, against 40 in the Overworld.
        assertEquals(60, soulsFor(server.getLevel(Level.NETHER), 20, p.damageSources().playerAttack(p)));
        assertEquals(80, soulsFor(server.getLevel(Level.END), 20, p.damageSources().playerAttack(p)));
        // 1 max health would pay 2 in the Overworld, and the floor raises it to 5.
        assertEquals(5, soulsFor(server.overworld(), 1, p.damageSources().playerAttack(p)));
        // A kill with no attacking entity pays nothing at all.
        assertEquals(0, soulsFor(server.overworld(), 20, new DamageSource(DamageTypes.GENERIC_KILL, null, null)));
        // A player victim pays nothing.
        long before = Stats.get(p).souls();
        // The damage is far above any player's health, so Victim dies, yet the attacker gains
        // nothing.
        new Player(server.overworld(), "Victim").hurtServer(server.overworld(), p.damageSources().playerAttack(p), 1000);
        assertEquals(before, Stats.get(p).souls());
    }

    /** Souls the player gains when a pig of {@code maxHealth} in {@code level} dies to {@code source}. */
    private static long soulsFor(ServerLevel level, double maxHealth, DamageSource source) {
        var p = Play.host().player;
        long before = Stats.get(p).souls();
        // The pig belongs to the given level, so that level's dimension picks the multiplier.
        LivingEntity pig = EntityType.PIG.create(level);
        pig.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        pig.hurtServer(level, source, 1000);
        // Taking a difference makes the result independent of whatever souls earlier tests left.
        return Stats.get(p).souls() - before;
    }
}
