package com.velvizo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.hud.Stamina;
import com.velvizo.stats.Stats;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class SwingTest {
    @Test
    void swordSwingStrikesTheConeAndBuffersOneClick() {
        Arena.reset();
        Arena.equip(new ItemStack(Items.IRON_SWORD));
        LivingEntity ahead = Arena.summon("pig", 50, 2), behind = Arena.summon("pig", 50, -2), far = Arena.summon("pig", 50, 5);
        // Three clicks: one swing starts, one follow-up is remembered.
        Play.run("attack", "attack", "attack", "tick 1");
        assertEquals("WINDUP 1/2 +buffered", Melee.debugSwing());
        // Stamina is spent at windup and the chip holds the loss on the HUD.
        assertEquals(0.8f, Stamina.fraction(), 1e-4);
        assertTrue(Stamina.chipFraction() > Stamina.fraction());
        Play.run("tick 30");
        // Iron sword below its requirements: 3 a hit, two swings.
        assertEquals(14f, ahead.getHealth(), 1e-4);
        assertEquals(20f, behind.getHealth());
        assertEquals(20f, far.getHealth());
        assertEquals("idle", Melee.debugSwing());
        Arena.reset();
    }

    @Test
    void noSwingWhileStaggeredOrExhaustedAndOtherItemsAttackAsBefore() {
        var p = Arena.reset();
        Arena.equip(new ItemStack(Items.IRON_AXE));
        Stats.setStagger(p, 20);
        Play.run("attack", "tick 1");
        assertEquals("idle", Melee.debugSwing());
        assertEquals(1f, Stamina.fraction());
        // Two axe swings (30 each) empty the 50 stamina; the third click is refused.
        Play.run("tick 20", "attack", "tick 21", "attack", "tick 21");
        assertTrue(Stamina.isExhausted());
        Play.run("attack", "tick 1");
        assertEquals("idle", Melee.debugSwing());
        // A pickaxe keeps the vanilla attack on what the crosshair meets: no swing, no stamina.
        Arena.reset();
        Arena.equip(new ItemStack(Items.WOODEN_PICKAXE));
        LivingEntity pig = Arena.summon("pig", 50, 2);
        Play.run("/tp 50 64 0 0 30", "attack", "tick 1");
        assertEquals("idle", Melee.debugSwing());
        assertEquals(1f, Stamina.fraction());
        assertTrue(pig.getHealth() < 20f);
        Arena.reset();
    }
}
