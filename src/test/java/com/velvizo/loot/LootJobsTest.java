/*
 * Plays chest loot, drops and pick-up through the running game, with Loot.start and Loot.end
 * resetting the area around each test. Using a chest empties it at once, and twenty ticks later
 * its stacks stand as rings over it. A dropped item joins a ring within four blocks or stands as a
 * new one, and the pickup key takes the ring underfoot into the bag, shows the loot box and
 * staggers the player.
 */
package com.velvizo.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.hud.LootNotice;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Jobs 13-15 played through the started game: chest loot, drops as rings, pick-up with R. */
class LootJobsTest {
    @Test
    void aChestOpensEmptyAndTwentyTicksLaterItsItemsStandAsTwoRings() {
        Loot.start(0);
        BlockPos pos = new BlockPos(-25, 64, -3);
        Loot.chest(pos, new ItemStack(Items.APPLE, 5), new ItemStack(Items.BREAD, 2), new ItemStack(Items.IRON_SWORD));
        // After 19 ticks the chest is already empty but no ring stands yet; the 20th tick makes
        // them.
        String out = Play.run("use -25 64 -3", "tick 19");
        assertTrue(out.contains("used ChestBlock at -25 64 -3: SUCCESS\nchest lid open, 0 stacks inside"), out);
        assertTrue(Loot.rings().isEmpty());
        Play.run("tick 1");
        List<LootMarker> rings = Loot.rings();
        assertEquals(2, rings.size());
        // Stacks alternate between the rings, which stand over the chest.
        assertEquals("[5 Apple, 1 Iron Sword]|[2 Bread]", Loot.names(rings.get(0).items()) + "|" + Loot.names(rings.get(1).items()));
        // The first ring stands at the chest block's centre x (-25 + 0.5) and 0.6 above its base.
        assertEquals(-24.5, rings.get(0).getX());
        assertEquals(64.6, rings.get(0).getY(), 1e-9);
        Loot.end(pos);
    }

    @Test
    void droppedItemsJoinARingWithinFourBlocksOrStandAsANewOneOnTheGround() {
        Loot.start(0);
        Loot.player().getInventory().setItem(0, new ItemStack(Items.APPLE, 3));
        // Each drop takes one apple from the stack of 3. Both land within reach of the same ring,
        // which holds 2 at ground level y 64.
        Play.run("tick 1", "key drop", "tick 1", "key drop", "tick 1");
        List<LootMarker> rings = Loot.rings();
        assertEquals(1, rings.size());
        assertEquals("[2 Apple]", Loot.names(rings.get(0).items()));
        assertEquals(64.0, rings.get(0).getY());
        // At z 6 the player is six blocks from the first ring, beyond four, so the last apple
        // makes a second ring and empties slot 0.
        Play.run("/tp -25 64 6", "tick 1", "key drop", "tick 1");
        assertEquals(2, Loot.rings().size());
        assertTrue(Loot.player().getInventory().getItem(0).isEmpty());
        Loot.end();
    }

    @Test
    void rPicksUpTheRingUnderfootShowsTheLootBoxAndTheNextRDismissesIt() {
        Loot.start(0);
        LootMarker ring = Loot.ring(-25, 0.5, new ItemStack(Items.APPLE, 3), new ItemStack(Items.BREAD, 2));
        String out = Play.run("tick 1", "shot target/loot-prompt.png", "key pickup", "tick 1", "shot target/loot-box.png");
        assertTrue(out.contains("text: Press R to pick up"), out);
        // The box lists each picked-up stack with its count.
        assertTrue(out.contains("text: Apple  x3\ntext: Bread  x2"), out);
        assertFalse(ring.isAlive());
        assertEquals(3, Loot.inBag(Items.APPLE));
        // Picking up sets a stagger of 16 ticks.
        assertEquals(16, Stats.getStagger(Loot.player()));
        // Staggered: R does nothing; once the stagger is over it dismisses the box.
        Play.run("key pickup", "tick 1");
        assertTrue(LootNotice.active());
        // After 16 ticks the stagger is over, so this press dismisses the box and the apple line
        // is gone from the screen.
        out = Play.run("tick 16", "key pickup", "tick 1", "shot target/loot-gone.png");
        assertFalse(LootNotice.active());
        assertFalse(out.contains("Apple"), out);
        Loot.end();
    }
}
