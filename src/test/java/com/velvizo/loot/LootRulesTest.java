/*
 * Checks the loot rules directly. It covers how a ring merges stacks, which block uses produce
 * rings, where a falling item entity becomes a ring, and which pickup requests the server honours.
 * Each world test starts with Loot.start and ends with Loot.end, which remove rings and the given
 * chests, clear the bag, the stagger and the loot notice.
 */
package com.velvizo.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.hud.LootNotice;
import com.velvizo.stats.Stats;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The rules under chest loot, drops and pick-up, with their refusals. */
class LootRulesTest {
    @Test
    void aRingStacksUpToTheMaxStackAndKeepsOtherItemsApart() {
        // This ring is never added to the world; only its merge logic is under test.
        LootMarker ring = new LootMarker(VelviZoEntities.LOOT_MARKER, Loot.level());
        ItemStack forty = new ItemStack(Items.APPLE, 40);
        ring.merge(forty);
        // 40 + 40 apples fill one stack to 64 and start another with 16. The bread takes its own
        // entry and the empty stack adds nothing. forty still holds 40 afterwards, so merge leaves
        // the caller's stack unchanged.
        ring.merge(forty);
        ring.merge(new ItemStack(Items.BREAD, 1));
        ring.merge(ItemStack.EMPTY);
        assertEquals("[64 Apple, 16 Apple, 1 Bread]", Loot.names(ring.items()));
        assertEquals(40, forty.getCount());
    }

    @Test
    void emptyChestsOtherBlocksAndDevModeGiveNoRings() {
        Loot.start(0);
        BlockPos empty = new BlockPos(-25, 64, -3), stone = new BlockPos(-24, 64, -3), full = new BlockPos(-26, 64, -3);
        Loot.chest(empty);
        Play.run("/setblock -24 64 -3 stone");
        Loot.chest(full, new ItemStack(Items.APPLE, 5));
        // The empty chest is used with SUCCESS and yields nothing, stone passes, and under dev
        // mode the full chest opens with PASS and keeps its stack. After 20 ticks no ring exists.
        String out = Play.run("use -25 64 -3", "use -24 64 -3", "/velvizo devmode", "use -26 64 -3", "tick 20");
        assertTrue(out.contains("-25 64 -3: SUCCESS\nchest lid open, 0 stacks inside"), out);
        assertTrue(out.contains("used Block at -24 64 -3: PASS"), out);
        // Dev mode: the chest opens as a chest and keeps its items.
        assertTrue(out.contains("-26 64 -3: PASS\nchest lid open, 1 stacks inside"), out);
        assertTrue(Loot.rings().isEmpty());
        // With dev mode off again, the full chest's five apples make one ring.
        Play.run("/velvizo devmode", "use -26 64 -3", "tick 20");
        // One stack makes one ring, not two.
        assertEquals("[5 Apple]", Loot.names(Loot.rings().get(0).items()));
        assertEquals(1, Loot.rings().size());
        Loot.end(empty, stone, full);
    }

    @Test
    void aDropFallsToTheFloorAtMost32BlocksAndNoItemEntityStays() {
        Loot.start(0);
        // The apple dropped at 70.3 comes to rest on the floor at 64. The bread dropped at 100.5
        // is held by the 32-block limit and stands at 68.
        assertTrue(Loot.level().addFreshEntity(new ItemEntity(Loot.level(), -30, 70.3, 5, new ItemStack(Items.APPLE))));
        assertTrue(Loot.level().addFreshEntity(new ItemEntity(Loot.level(), -20, 100.5, 5, new ItemStack(Items.BREAD))));
        assertEquals(64.0, Loot.rings().get(0).getY());
        assertEquals(68.0, Loot.rings().get(1).getY());
        // No item entity is left within 40 blocks of the first ring once both became rings.
        assertTrue(Loot.level().getEntitiesOfClass(ItemEntity.class, Loot.rings().get(0).getBoundingBox().inflate(40)).isEmpty());
        Loot.end();
    }

    @Test
    void theServerRefusesFarGoneOrForeignPickupsAndLocksOnlyWhenAsked() {
        Loot.start(0);
        LootMarker far = Loot.ring(-25, 7, new ItemStack(Items.APPLE));
        LootMarker gone = Loot.ring(-25, 1, new ItemStack(Items.APPLE));
        gone.discard();
        // The ring at z 7 is too far, the discarded one is gone, and the player's own id is no
        // ring. None of them adds apples or shows the box.
        ClientPlayNetworking.send(new PickupLootPayload(far.getId(), true));
        ClientPlayNetworking.send(new PickupLootPayload(gone.getId(), true));
        ClientPlayNetworking.send(new PickupLootPayload(Loot.player().getId(), true));
        assertTrue(far.isAlive());
        assertEquals(0, Loot.inBag(Items.APPLE));
        assertFalse(LootNotice.active());
        LootMarker near = Loot.ring(-25, 5.5, new ItemStack(Items.BREAD, 4));
        // The ring at z 5.5 is close enough, unlike the one at 7. With the flag false the pickup
        // leaves the stagger at 0.
        ClientPlayNetworking.send(new PickupLootPayload(near.getId(), false));
        assertFalse(near.isAlive());
        assertEquals(4, Loot.inBag(Items.BREAD));
        assertEquals(0, Stats.getStagger(Loot.player()));
        Loot.end();
    }

    @Test
    void rReachesOnlyARingUnderfootAndTakesTheNearest() {
        Loot.start(0);
        Loot.ring(-25, 3, new ItemStack(Items.APPLE));
        Play.run("tick 1");
        // A ring 3 blocks away is not underfoot, so no pickup is offered.
        assertFalse(LootPickup.hasNearby());
        Loot.ring(-25, 1.2, new ItemStack(Items.APPLE));
        LootMarker nearest = Loot.ring(-25, -0.8, new ItemStack(Items.BREAD));
        Play.run("tick 1");
        // Of the rings 1.2 and 0.8 blocks away, the one at -0.8 is nearer and is the one offered.
        assertEquals(nearest.getId(), LootPickup.nearbyId());
        Loot.end();
    }
}
