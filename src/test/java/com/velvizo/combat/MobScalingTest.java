/*
 * Checks how mobs scale by dimension and how elites spawn, in an area at x 65..85, z -10..10 that
 * is separate from the arena. The first test summons zombies in the Nether and the End plus a
 * Nether cow, compares their health and damage, then loads a scaled zombie again to show its
 * scaling is not applied twice. The second test checks the elite chance at a few levels. It then
 * summons 30 zombies at default stats and again with raised Vitality and Endurance, and sorts them
 * into elite and plain.
 */
package com.velvizo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MobScalingTest {
    /**
     * The game's one server player, shared by both tests.
     */
    static final ServerPlayer P = Play.host().player;
    /**
     * The bounds mobs() searches. They cover the summons below at x 66..83 and z 6 or ±8.
     */
    static final AABB AREA = new AABB(65, 60, -10, 85, 70, 10);

    static <T extends Mob> List<T> mobs(ServerLevel level, Class<T> type) {
        return level.getEntitiesOfClass(type, AREA);
    }

    @Test
    void netherAndEndMobsHitHarderAndLastLongerOnce() {
        var server = Play.host().server;
        ServerLevel nether = server.getLevel(Level.NETHER), end = server.getLevel(Level.END);
        Play.run("/execute in minecraft:the_nether run summon zombie 75 64 6", "/execute in minecraft:the_end run summon zombie 75 64 6",
                "/execute in minecraft:the_nether run summon cow 77 64 6");
        // Relies on each dimension having exactly one zombie in the area, so get(0) is the one
        // just summoned.
        Zombie n = mobs(nether, Zombie.class).get(0), e = mobs(end, Zombie.class).get(0);
        assertEquals(27.0f, n.getMaxHealth(), 1e-4);
        assertEquals(27.0f, n.getHealth(), 1e-4);
        assertEquals(2.6, n.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(34.0f, e.getMaxHealth(), 1e-4);
        assertEquals(3.2, e.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        Mob cow = mobs(nether, Mob.class).stream().filter(m -> !(m instanceof Zombie)).findFirst().get();
        assertEquals(20.0f, cow.getMaxHealth(), 1e-4);
        // Loaded again (say in the End), a mob keeps its first scaling.
        MobScaling.onLoad(n, end);
        assertEquals(27.0f, n.getMaxHealth(), 1e-4);
        n.discard();
        e.discard();
        cow.discard();
    }

    @Test
    void elitesComeWithTheNearestPlayersLevel() {
        assertEquals(0f, MobScaling.eliteChance(15));
        assertEquals(0.10f, MobScaling.eliteChance(35), 1e-6);
        assertEquals(0.30f, MobScaling.eliteChance(99), 1e-6);
        PlayerStats saved = Stats.get(P);
        for (PlayerStats s : new PlayerStats[] {PlayerStats.DEFAULT, PlayerStats.DEFAULT.withVitality(99).withEndurance(99)}) {
            Stats.set(P, s);
            Play.run("/tp 75 64 0 0 0");
            // i % 18 spreads the zombies over x 66..83. The first 18 stand at z 8 and the last 12
            // at z -8, so every one falls inside AREA.
            for (int i = 0; i < 30; i++) Play.run("/summon zombie " + (66 + i % 18) + " 64 " + (i < 18 ? 8 : -8));
            List<Zombie> zs = mobs(P.level(), Zombie.class);
            // Counts a zombie as elite only if it has scale 1.3, max health 30 and damage 2.6, and
            // as plain if it has scale 1 and max health 20. Every one of the 30 must match one of
            // the two.
            long elites = zs.stream().filter(z -> z.getScale() == 1.3f && z.getMaxHealth() == 30f
                    && Math.abs(z.getAttributeValue(Attributes.ATTACK_DAMAGE) - 2.6) < 1e-6).count();
            long plain = zs.stream().filter(z -> z.getScale() == 1f && z.getMaxHealth() == 20f).count();
            assertEquals(30, elites + plain);
            // At default stats no elite may appear. With both stats at 99, there must be at least
            // one elite and at least one plain zombie.
            assertTrue(s == PlayerStats.DEFAULT ? elites == 0 : elites > 0 && plain > 0, elites + " elites");
            zs.forEach(Zombie::discard);
        }
        // Restores the stats the player had before the test, then ticks once.
        Stats.set(P, saved);
        Play.run("tick 1");
    }
}
