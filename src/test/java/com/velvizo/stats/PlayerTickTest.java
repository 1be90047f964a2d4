package com.velvizo.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvizo.Play;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PlayerTickTest {
    @Test
    void tickHoldsFoodSetsMaxHealthFromVitalityAndCountsDownStagger() {
        ServerPlayer p = Play.host().player;
        Play.run("/tp -75 64 0", "/velvizo vit 20");
        p.getFoodData().setFoodLevel(20);
        p.getFoodData().setSaturation(5);
        p.setHealth(5);
        Stats.setStagger(p, 5);
        Play.run("tick 3");
        assertEquals(17, p.getFoodData().getFoodLevel());
        assertEquals(2, Stats.getStagger(p));
        assertEquals(2, Stats.getStagger(Minecraft.getInstance().player)); // synced to the client
        // A bar below 18 never regenerates; the stagger stops at 0.
        Play.run("tick 100");
        assertEquals(5, p.getHealth());
        assertEquals(0, Stats.getStagger(p));
        // Lowering Vitality lowers the base max HP and clamps the health down.
        p.setHealth(p.getMaxHealth());
        Stats.set(p, Stats.get(p).withVitality(10));
        Play.run("tick 1");
        assertEquals(10, p.getMaxHealth());
        assertEquals(10, p.getHealth());
    }
}
