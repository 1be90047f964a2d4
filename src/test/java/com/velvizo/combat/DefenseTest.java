/*
 * Checks player defense in the shared arena. The shield test holds use against a wither skeleton
 * until blocked hits drain stamina, then until the guard breaks. The second test reads the health
 * lost to fixed mob blows under armor, ring and food buffs, and then checks a fall and a block's
 * digging time. Each test starts and ends with Arena.reset, so later tests see base stats and no
 * gear or mobs.
 */
package com.velvizo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.hud.Stamina;
import com.velvizo.inv.Equipment;
import com.velvizo.item.VelviZoItems;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DefenseTest {
    @Test
    void blockedHitCostsStaminaAndAGuardBreakLocksTheShield() {
        var p = Arena.reset();
        Arena.equip(new ItemStack(Items.SHIELD));
        Mob skeleton = (Mob) Arena.summon("wither_skeleton", 50, 2.5);
        skeleton.setTarget(p);
        // Holds use one tick at a time and stops at the first hold after which stamina is below
        // full, with at most 60 holds.
        for (int i = 0; i < 60 && Stamina.fraction() == 1f; i++) Play.run("hold use 1");
        // 2 blocked at Endurance 10: 2 x 2.5 x 1.4 = 7 of 50 stamina; no health lost.
        assertEquals(43f / 50f, Stamina.fraction(), 1e-4);
        assertEquals(p.getMaxHealth(), p.getHealth());
        assertTrue(p.isBlocking());
        // A damage of 30 makes blocked hits cost more, until one can't be paid. The next loop
        // stops at that guard break.
        skeleton.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(30);
        for (int i = 0; i < 60 && !Stamina.isGuardBroken(); i++) Play.run("hold use 1");
        // The skeleton is removed before the checks, so no blow lands during the five held ticks
        // below.
        skeleton.discard();
        // The pool could not pay: the guard breaks, the shield is lowered and stays down.
        assertTrue(Stamina.isGuardBroken());
        // Holding use five more ticks shows the shield cannot be raised again while the guard is
        // broken.
        Play.run("hold use 5");
        assertFalse(Minecraft.getInstance().player.isUsingItem());
        assertFalse(p.isBlocking());
        assertEquals(p.getMaxHealth(), p.getHealth());
        Arena.reset();
    }

    @Test
    void defenseCurveArmorRingFoodFallsAndMining() {
        var p = Arena.reset();
        var ws = EntityType.WITHER_SKELETON;
        // Each hurtBy refills health first, so every value is the loss from one 2-point blow by a
        // fresh wither skeleton under the gear worn at that moment.
        assertEquals(1.5884f, Arena.hurtBy(ws, 2), 1e-4); // base defense 25
        // Puts the chestplate in slot 7 of the equipment list and leaves the right hand empty.
        Arena.equip(ItemStack.EMPTY, 7, new ItemStack(Items.IRON_CHESTPLATE));
        assertEquals(0.6140f, Arena.hurtBy(ws, 2), 1e-4); // + 66 x 1.4
        Arena.equip(ItemStack.EMPTY, Equipment.RING, new ItemStack(VelviZoItems.IRONSKIN_RING));
        assertEquals(0.4499f, Arena.hurtBy(ws, 2), 1e-4); // + 120
        Arena.equip(ItemStack.EMPTY);
        FoodBuffs.grant(p, FoodBuffs.DEFENSE, 100);
        assertEquals(1.4239f, Arena.hurtBy(ws, 2), 1e-4); // x 1.5
        FoodBuffs.grant(p, FoodBuffs.DEFENSE, 0);
        // A 10-block fall in the FAST load counts 6 blocks: 3 damage, 2.62 taken (not 7, 6.3).
        p.setHealth(p.getMaxHealth());
        // Teleports the player ten blocks above the floor and waits 40 ticks, enough to fall and
        // land.
        Play.run("/tp 50 74 0", "tick 40");
        assertEquals(p.getMaxHealth() - 2.6207f, p.getHealth(), 1e-4);
        // Digging a floor block takes 17 ticks at Strength 30 (x1.8; 30 at Strength 10).
        Stats.set(p, new PlayerStats(0, 21, 10, 10, 30, 10));
        // Pitch 30 aims down at the floor block two ahead. Sixteen held ticks leave it standing,
        // and the seventeenth breaks it.
        Play.run("/tp 50 64 0 0 30", "tick 1");
        assertFalse(Play.run("hold attack 16").contains("broke"));
        assertTrue(Play.run("hold attack 1").contains("broke Block at 50 63 2"));
        // Puts the dug floor block back for later arena tests.
        Play.run("/setblock 50 63 2 grass_block");
        Arena.reset();
    }
}
