package com.velvizo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvizo.Play;
import com.velvizo.inv.Equipment;
import com.velvizo.item.VelviZoItems;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DamageTest {
    @Test
    void swingsDealTheAttackRatingWithNoInvulnerabilityFrames() {
        var p = Arena.reset();
        // Strength 15 / Dexterity 12 meet the iron sword's requirements:
        // 6 + 6 x 0.35 x 0.225 (STR, grade D) + 6 x 0.60 x 0.12 (DEX, grade C) = 6.9045.
        Stats.set(p, new PlayerStats(0, 8, 10, 10, 15, 12));
        Arena.equip(new ItemStack(Items.IRON_SWORD));
        LivingEntity pig = Arena.summon("pig", 50, 2);
        // Two swings 9 ticks apart both land.
        Play.run("attack", "tick 9", "attack", "tick 20");
        assertEquals(20f - 2 * 6.9045f, pig.getHealth(), 1e-3);
        Arena.reset();
    }

    @Test
    void attackRatingFollowsRequirementsRingBuffsAndTheBladeBonus() {
        var p = Arena.reset();
        LivingEntity pig = Arena.summon("pig", 50, 2), skeleton = Arena.summon("wither_skeleton", 48, 2);
        Arena.equip(new ItemStack(Items.IRON_SWORD));
        assertEquals(3f, hit(pig), 1e-4); // requirements unmet: half the base 6
        Arena.equip(new ItemStack(Items.IRON_SWORD), Equipment.RING, new ItemStack(VelviZoItems.CHAMPION_RING));
        // Champion: STR/DEX 15 meet them: 6 + 6 x 0.35 x 0.225 + 6 x 0.60 x 0.225.
        assertEquals(7.2825f, hit(pig), 1e-3);
        Arena.equip(new ItemStack(Items.IRON_SWORD));
        LightningBuff.set(p, 100);
        assertEquals(6f, hit(pig), 1e-4); // lightning coat: +3
        LightningBuff.set(p, 0);
        FoodBuffs.grant(p, FoodBuffs.DAMAGE, 100);
        assertEquals(4.2f, hit(pig), 1e-4); // food buff: x1.4
        FoodBuffs.grant(p, FoodBuffs.DAMAGE, 0);
        // The Wither Blade (base 6, unmet: 3) is 20% stronger against wither skeletons only.
        Arena.equip(VelviZoItems.createWitherBlade());
        assertEquals(3f, hit(pig), 1e-4);
        assertEquals(3.6f, hit(skeleton), 1e-4);
        Arena.reset();
    }

    /** The health one server-side attack of the player takes from {@code target}. */
    private static float hit(LivingEntity target) {
        target.setHealth(target.getMaxHealth());
        Play.host().player.attack(target);
        return target.getMaxHealth() - target.getHealth();
    }
}
