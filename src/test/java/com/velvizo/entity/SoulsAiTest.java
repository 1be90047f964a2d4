/*
 * Checks the telegraphed melee attack. A zombie walks up, raises its arms and deals damage only
 * once the windup ends, and a strike misses if the player steps aside or back out of reach. An
 * angry piglin fights the same way unless the player wears all four gold armor pieces. The static
 * P, near and hasGoal are shared with other tests in the package.
 */
package com.velvizo.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.inv.Equipment;
import com.velvizo.mixin.MobAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SoulsAiTest {
    /**
     * Host player used by every test here and imported by BlackWitherTest.
     */
    static final ServerPlayer P = Play.host().player;

    /**
     * Returns the first entity of the type within 12 blocks of P in list order, and throws
     * IndexOutOfBoundsException if none is there.
     */
    static <T extends Entity> T near(Class<T> type) {
        return P.level().getEntitiesOfClass(type, P.getBoundingBox().inflate(12)).get(0);
    }

    static boolean hasGoal(Mob mob, Class<?> goal) {
        // Reads the goal selector through the mixin accessor and tests each goal with isInstance,
        // so subclasses of the goal class also match.
        return ((MobAccessor) mob).velvizo$goalSelector().getAvailableGoals().stream().map(WrappedGoal::getGoal).anyMatch(goal::isInstance);
    }

    /** Lets time pass until the mob raises its arms: the windup has begun. */
    static void tickUntilWindup(Mob mob) {
        // Gives up after 60 ticks, and the assert then fails with "no windup".
        for (int i = 0; i < 60 && !mob.isAggressive(); i++) Play.run("tick 1");
        assertTrue(mob.isAggressive(), "no windup");
    }

    @Test
    void zombieApproachesTelegraphsThenStrikes() {
        Play.run("/tp 75 64 0 0 0", "tick 1");
        // Ends any item use carried over from earlier and restores full health, so the later
        // health drop comes from this zombie.
        P.stopUsingItem();
        P.setHealth(P.getMaxHealth());
        // Six blocks ahead of the player, so it has to walk up first.
        Play.run("/summon zombie 75 64 6");
        Zombie z = near(Zombie.class);
        assertTrue(hasGoal(z, SoulsMeleeGoal.class));
        float before = P.getHealth();
        tickUntilWindup(z);
        assertTrue(z.distanceTo(P) < 4.0f, "walked up");
        assertEquals(before, P.getHealth(), "nothing lands before the telegraph ends");
        // Nine more ticks carry the telegraphed strike through to the hit.
        Play.run("tick 9");
        assertTrue(P.getHealth() < before);
        z.discard();
    }

    @Test
    void strikeWhiffsBesideOrOutOfReach() {
        // The first dodge moves two blocks sideways to x 77, z 3; the second moves back to z -4,
        // out of reach. Both happen after the windup has started.
        for (String dodge : new String[] {"/tp 77 64 3 0 0", "/tp 75 64 -4 0 0"}) {
            Play.run("/tp 75 64 0 0 0", "/summon zombie 75 64 2");
            Zombie z = near(Zombie.class);
            tickUntilWindup(z);
            float before = P.getHealth();
            Play.run(dodge, "tick 9");
            assertEquals(before, P.getHealth(), dodge);
            z.discard();
        }
    }

    @Test
    void angryPiglinFightsByTheWindupAndFullGoldCalmsIt() {
        List<ItemStack> saved = new ArrayList<>(Equipment.get(P));
        P.stopUsingItem();
        String[] gold = {"golden_helmet", "golden_chestplate", "golden_leggings", "golden_boots"};
        // With three pieces the piglin stays hostile; with four it calms down.
        for (int pieces : new int[] {3, 4}) {
            List<ItemStack> gear = new ArrayList<>(saved);
            for (int i = 0; i < 4; i++) {
                // Armor slots ARMOR to ARMOR+3 hold helmet to boots in order, and slots past the
                // piece count are emptied, so with three pieces the boots slot is empty.
                gear.set(Equipment.ARMOR + i, i < pieces ? new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(gold[i]))) : ItemStack.EMPTY);
            }
            Equipment.setList(P, gear);
            Equipment.markDirty(P);
            Play.run("tick 1", "/tp 75 64 0 0 0", "/summon piglin 75 64 2", "tick 1", "attack");
            Piglin pg = near(Piglin.class);
            // Waits up to 20 ticks for the attack to show as lost health, which angers the piglin.
            for (int i = 0; i < 20 && pg.getHealth() == pg.getMaxHealth(); i++) Play.run("tick 1");
            // Stands one block toward lower z from the piglin, facing it, so the piglin is within
            // reach.
            Play.run(String.format("/tp %.2f 64 %.2f 0 0", pg.getX(), pg.getZ() - 1), "tick 1");
            float before = P.getHealth();
            if (pieces == 3) {
                // Its brain would hit at once; while it fights, only the telegraphed strike lands.
                tickUntilWindup(pg);
                assertEquals(before, P.getHealth());
                Play.run("tick 9");
                assertTrue(P.getHealth() < before);
            } else {
                Play.run("tick 20");
                // With full gold the piglin drops both its target and its anger memory, and deals
                // no damage over 20 ticks.
                assertNull(pg.getTarget());
                assertTrue(pg.getBrain().getMemory(MemoryModuleType.ANGRY_AT).isEmpty());
                assertEquals(before, P.getHealth());
            }
            pg.discard();
        }
        Equipment.setList(P, saved);
        Equipment.markDirty(P);
        Play.run("tick 1");
    }
}
