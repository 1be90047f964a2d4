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
        assertEquals(29, up.souls());
    }
}
