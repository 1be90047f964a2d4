/*
 * Checks poise and stagger in the shared arena. The first test waits for a wither skeleton to turn
 * aggressive, then shows that a sword hit and an axe hit each stagger it and stop its blows. The
 * second calls attack directly on two pigs to compare stagger ticks and knockback against poise
 * that follows max health. It then staggers the player through mob blows against armor and through
 * a long fall. The third shows that worn armor pieces add up to player poise, enough to ignore a
 * zombie's blow.
 */
package com.velvizo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.inv.Equipment;
import com.velvizo.stats.Stats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PoiseTest {
    @Test
    void hitsThatBreakPoiseEndTheMobsComboAndFreezeIt() {
        var p = Arena.reset();
        Arena.equip(new ItemStack(Items.IRON_SWORD));
        Mob skeleton = (Mob) Arena.summon("wither_skeleton", 50, 2.5);
        skeleton.setTarget(p);
        // Ticks until the skeleton is aggressive, at most 40 times, so the sword hit below lands
        // during its attack.
        for (int i = 0; i < 40 && !skeleton.isAggressive(); i++) Play.run("tick 1");
        assertTrue(skeleton.isAggressive());
        // The sword lands on the third tick, before the skeleton's windup (5+ ticks) ends.
        Play.run("attack", "tick 3");
        assertEquals(8, stagger(skeleton));
        // The test reads "aggressive" turning false as the end of the combo. Full health shows
        // that no blow landed first.
        assertFalse(skeleton.isAggressive());
        assertEquals(p.getMaxHealth(), p.getHealth());
        // An axe hit freezes it for 22 ticks: no blow lands meanwhile.
        Play.run("tick 8");
        Arena.equip(new ItemStack(Items.IRON_AXE));
        Play.run("attack");
        // The axe hit lands a few ticks after the click, so the loop steps single ticks until
        // stagger appears, at most 12.
        for (int i = 0; i < 12 && stagger(skeleton) == 0; i++) Play.run("tick 1");
        assertEquals(22, stagger(skeleton));
        float health = p.getHealth();
        // Twenty-one ticks stay inside the 22-tick stagger, so the skeleton cannot strike during
        // them.
        Play.run("tick 21");
        assertEquals(health, p.getHealth());
        Arena.reset();
    }

    @Test
    void poiseDecidesStaggerAndKnockbackAndHeavyHitsOrFallsStaggerThePlayer() {
        var p = Arena.reset();
        LivingEntity pig = Arena.summon("pig", 50, 2), tank = Arena.summon("pig", 52, 2);
        // The comments give poise as one fifth of max health: 100 gives 20, and 40 below gives 8.
        tank.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100); // poise 20
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        p.attack(pig);
        assertEquals(8, stagger(pig));
        // A staggered pig is pushed at speed 0.25. The tank, whose poise holds, gets 0.1 below.
        assertEquals(0.25, pig.getDeltaMovement().length(), 1e-6);
        p.attack(tank);
        assertEquals(0, stagger(tank));
        assertEquals(0.1, tank.getDeltaMovement().length(), 1e-6); // poise holds: 40% push
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
        p.attack(tank);
        assertEquals(22, stagger(tank));
        tank.getAttribute(Attributes.MAX_HEALTH).setBaseValue(40); // poise 8 = the sword's: holds
        ((Staggerable) tank).velvizo$setStaggerTicks(0);
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        p.attack(tank);
        assertEquals(0, stagger(tank));
        // Player victims: a mob's blow staggers only past the armor's poise (armor 15 here).
        p.getAttribute(Attributes.ARMOR).setBaseValue(15);
        // Each hurtBy is one 1-point blow from a fresh mob of that type. The comments give each
        // type's blow strength, which is compared with the armor's poise of 15.
        Arena.hurtBy(EntityType.PIGLIN, 1);
        assertEquals(0, Stats.getStagger(p)); // light (10)
        Arena.hurtBy(EntityType.WITHER_SKELETON, 1);
        assertEquals(16, Stats.getStagger(p)); // strong (18)
        p.getAttribute(Attributes.ARMOR).setBaseValue(0);
        // Landing from 16 blocks (9.6 in the light FAST load): 9 ticks.
        Arena.reset();
        Play.run("/tp 50 80 0");
        // Ticks until the player is back down at y 64, at most 60 times.
        for (int i = 0; i < 60 && p.getY() > 64; i++) Play.run("tick 1");
        assertEquals(9, Stats.getStagger(p));
        Play.run("hold forward 5");
        // Z stays at 0 after holding forward, because the staggered player cannot walk.
        assertEquals(0, p.getZ(), 1e-9); // held in place
        Arena.reset();
    }

    @Test
    void wornArmorIsThePlayersPoiseAgainstAMobsBlow() {
        var p = Arena.reset();
        Arena.hurtBy(EntityType.ZOMBIE, 1);
        assertEquals(16, Stats.getStagger(p)); // bare: poise 0
        Stats.setStagger(p, 0);
        List<ItemStack> grid = new ArrayList<>(Equipment.get(p));
        List<Item> gear = List.of(Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS);
        // Fills the four slots starting at Equipment.ARMOR in helmet, chestplate, leggings and
        // boots order.
        for (int i = 0; i < gear.size(); i++) grid.set(Equipment.ARMOR + i, new ItemStack(gear.get(i)));
        Equipment.setList(p, grid);
        Equipment.markDirty(p);
        Play.run("tick 1");
        assertEquals(10, Poise.armorPoise(p));
        Arena.hurtBy(EntityType.ZOMBIE, 1);
        // With armor poise at 10, the same zombie blow that gave 16 stagger ticks bare now gives
        // none.
        assertEquals(0, Stats.getStagger(p));
        Arena.reset();
    }

    private static int stagger(LivingEntity e) {
        return ((Staggerable) e).velvizo$getStaggerTicks();
    }
}
