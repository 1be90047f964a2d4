/*
 * Checks PlayerStats as plain values. It covers the summed soul cost of one Vitality and one
 * Strength point, the level and souls left after paying it, and the max health Vitality gives: 10
 * at the bottom and no higher past 99.
 */
package com.velvizo.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlayerStatsTest {
    @Test
    void levelUpCostPaysEachSuccessiveLevel() {
        // From level 1: 80 + round(2.5 * 1^1.7) = 83, then 80 + round(2.5 * 2^1.7) = 88.
        assertEquals(171, PlayerStats.DEFAULT.levelUpCost(1, 0, 1, 0));
        PlayerStats up = PlayerStats.DEFAULT.withSouls(200).applyLevelUp(1, 0, 1, 0, 171);
        assertEquals(3, up.level());
        // Two points take level 1 to 3, and 200 minus the 171 paid leaves 29.
        assertEquals(29, up.souls());
    }

    @Test
    void maxHealthFollowsTheVitalityCurveWithinTenTo99() {
        PlayerStats s = PlayerStats.DEFAULT;
        assertEquals(10f, s.withVitality(3).maxHealthHp(), 1e-4);
        assertEquals(1661f / 50, s.withVitality(30).maxHealthHp(), 1e-3);
        assertEquals(1707.45f / 50, s.withVitality(31).maxHealthHp(), 1e-3);
        assertEquals(2608.57f / 50, s.withVitality(51).maxHealthHp(), 1e-3);
        assertEquals(s.withVitality(99).maxHealthHp(), s.withVitality(150).maxHealthHp());
    }
}
