/*
 * Sends level-up requests from the client and checks how the server applies them to PlayerStats.
 * On success it pays souls, raises stats, sets max health and heals. Otherwise it refuses the
 * request and leaves stats unchanged. Each test stands the player at (-75, 64, 0) and sets the
 * stats directly with Stats.set.
 */
package com.velvizo.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class LevelUpTest {
    private final ServerPlayer player = Play.host().player;

    // As BonfireScreen's Confirm sends it: from the client, through the registered codec.
    private static void send(int vit, int end, int str, int dex) {
        ClientPlayNetworking.send(new LevelUpPayload(vit, end, str, dex));
    }

    @Test
    void levelUpPaysSoulsRaisesStatsSetsMaxHealthAndHeals() {
        Play.run("/tp -75 64 0");
        Stats.set(player, PlayerStats.DEFAULT.withSouls(1000));
        Play.run("tick 1");
        player.setHealth(3);
        // Three points from level 1 cost 83 + 88 + 96.
        send(2, 1, 0, 0);
        String out = Play.run("tick 1", "shot target/levelup.png");
        // Fields read souls, level, vitality, endurance, strength, dexterity. 1000 - 83 - 88 - 96
        // = 733, and level 1 plus three points gives 4.
        assertEquals(new PlayerStats(733, 4, 12, 11, 10, 10), Stats.get(player));
        // Vitality 12 gives a max health of 616.1 / 50, and the health of 3 is raised to that max.
        assertEquals(616.1f / 50, player.getMaxHealth(), 1e-4);
        assertEquals(player.getMaxHealth(), player.getHealth());
        assertTrue(out.contains("text: 733\n"), out); // the HUD's souls counter
    }

    @Test
    void levelUpIsRefusedWithNoPointsPast99OrWithTooFewSouls() {
        Play.run("/tp -75 64 0");
        PlayerStats start = new PlayerStats(20000, 89, 98, 10, 10, 10);
        Stats.set(player, start);
        send(0, 0, 0, 0);
        send(2, 0, 0, 0);   // Vitality 100
        assertEquals(start, Stats.get(player));
        Stats.set(player, start.withSouls(5230));
        send(0, 1, 0, 0);   // one point at level 89 costs 5231
        assertEquals(start.withSouls(5230), Stats.get(player));
        // Reaching 99 exactly is allowed; a negative request neither lowers a stat nor refunds.
        Stats.set(player, start);
        // Vitality 98 + 1 = 99 costs 5231 at level 89.
        send(1, 0, 0, 0);
        send(-5, 1, 0, 0);
        PlayerStats s = Stats.get(player);
        // The negative vitality is ignored while the endurance point is bought at level 90 for
        // 5330. That leaves 20000 - 5231 - 5330 souls, vitality 99 and endurance 11.
        assertEquals(20000 - 5231 - 5330, s.souls());
        assertEquals(99, s.vitality());
        assertEquals(11, s.endurance());
        // Resets the stats and vitality so later tests start from base values.
        Stats.set(player, PlayerStats.DEFAULT);
        Play.run("/velvizo vit 10");
    }
}
