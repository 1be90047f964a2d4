/*
 * Drives the mod's /velvizo commands through Play.run and checks both the chat replies in the text
 * it returns and the state those commands change on the host player. The first test runs stats,
 * bag, dev mode and permissions as one sequence, where each step relies on the ones before it, and
 * it ends with vitality and endurance back at 10. The second test builds the showcase arena at a
 * fixed spot and then probes its blocks, a chest and the animals it places.
 */
package com.velvizo.dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.inv.Bag;
import com.velvizo.inv.Equipment;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class VelviZoCommandsTest {
    /**
     * Host player shared by both tests. Changes persist between them, which is why the tests reset
     * stats, clear the bag and discard spawned animals.
     */
    private final ServerPlayer p = Play.host().player;

    @Test
    void commandsReplyInChatAndTheParserRefusesBadArguments() {
        // Read before the grant so the expected total in the reply can be written as souls + 7,
        // whatever earlier tests left.
        long souls = Stats.get(p).souls();
        // Valid settings come first, then values just outside the accepted ranges (vit 9, end 100,
        // souls 0), then a missing argument and a non-number. The parser must refuse each bad
        // command with its own message.
        String out = Play.run("/tp -75 64 0", "/velvizo vit 25", "/velvizo end 40", "/velvizo souls 7",
                "/velvizo vit 9", "/velvizo end 100", "/velvizo souls 0", "/velvizo vit", "/velvizo end x", "tick 1");
        // The whole block is one substring, so the replies must appear contiguously and in this
        // order. Refused commands yield the parser's messages, not a Mine Souls line.
        assertTrue(out.contains("[chat] Mine Souls: Vitality set to 25\n[chat] Mine Souls: Endurance set to 40\n"
                + "[chat] Mine Souls: granted 7 souls (total " + (souls + 7) + ")\n"
                + "[chat] Integer must not be less than 10, found 9\n[chat] Integer must not be more than 99, found 100\n"
                + "[chat] Integer must not be less than 1, found 0\n[chat] Unknown or incomplete command: velvizo vit\n"
                + "[chat] Invalid integer 'x'\n"), out);
        // Only the valid settings took effect: the refused 9 and 100 left 25 and 40 in place.
        assertEquals(25, Stats.get(p).vitality());
        assertEquals(40, Stats.get(p).endurance());
        // Max health follows from the new stats; the 1e-3 tolerance absorbs float rounding.
        assertEquals(27.415f, p.getMaxHealth(), 1e-3);
        // Bag: the test items reach the bag (and the client's view of it); clear empties it.
        out = Play.run("/velvizo bag clear", "/velvizo bag");
        assertTrue(out.contains("[chat] Mine Souls: added test items to your bag"), out);
        assertEquals(20, Bag.get(p).size());
        // Read through the client player, so the bag must already have reached the client.
        assertEquals(Items.DIAMOND_SWORD, Bag.get(Minecraft.getInstance().player).get(0).getItem());
        // A second set takes the 64-stacks past 99: the rest starts a new entry, so the bag still saves.
        Play.run("/velvizo bag");
        // Two sets of 64 dirt make 128: the first entry stops at 99 and the other 29 form a second
        // entry.
        assertEquals(List.of(99, 29), Bag.get(p).stream().filter(s -> s.is(Items.DIRT)).map(ItemStack::getCount).toList());
        // The persistence codec must keep every entry, so the encoded list has the bag's length.
        assertEquals(Bag.get(p).size(), ((List<?>) Bag.BAG.persistenceCodec().encode(Bag.get(p))).size());
        assertTrue(Play.run("/velvizo bag clear").contains("[chat] Mine Souls: bag cleared"));
        assertTrue(Bag.get(p).isEmpty());
        // Dev mode toggles; turning it off re-pushes the equipment over the vanilla slots.
        assertTrue(Play.run("/velvizo devmode").contains("dev mode ENABLED"));
        // Checked on the client player, so the toggle must reach the client too.
        assertTrue(DevMode.isOn(Minecraft.getInstance().player));
        // A vanilla helmet placed straight in the head slot, which turning dev mode off must
        // overwrite.
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.TURTLE_HELMET));
        assertTrue(Play.run("/velvizo devmode", "tick 1").contains("dev mode disabled"));
        assertFalse(DevMode.isOn(p));
        // After the re-push, the head slot holds the item of equipment entry 6.
        assertEquals(Equipment.get(p).get(6).getItem(), p.getItemBySlot(EquipmentSlot.HEAD).getItem());
        // Back to the lowest accepted values so later tests start from base stats.
        Play.run("/velvizo vit 10", "/velvizo end 10");
        // A player without operator rights is refused the whole tree.
        souls = Stats.get(p).souls();
        // Level 0 removes operator rights. Level 4 is restored before the asserts, so a failing
        // assert cannot leave the player demoted.
        p.setPermissionLevel(0);
        out = Play.run("/velvizo souls 7");
        p.setPermissionLevel(4);
        // Without permission the whole tree is unknown to the player, so the reply is the generic
        // unknown-command message.
        assertTrue(out.contains("[chat] Unknown or incomplete command: velvizo souls 7"), out);
        assertEquals(souls, Stats.get(p).souls());
    }

    @Test
    void showcaseBuildsTheArenaAroundThePlayer() {
        // The arena spans x -23..21 and z -17..53 around the player: built north of every test area.
        assertTrue(Play.run("/tp -75 64 60", "/velvizo showcase").contains("showcase arena built around you"));
        ServerLevel level = p.level();
        // Floor under the player's feet, one block below the teleport height.
        assertEquals(Blocks.STONE_BRICKS, level.getBlockState(new BlockPos(-75, 63, 60)).getBlock());
        // The campfire three blocks north of the player is placed unlit.
        assertFalse(level.getBlockState(new BlockPos(-75, 64, 57)).getValue(CampfireBlock.LIT));
        // Gear chest at x+7, z-9 from the player; the cast fails if something other than a chest
        // stands there.
        ChestBlockEntity gear = (ChestBlockEntity) level.getBlockEntity(new BlockPos(-68, 64, 51));
        assertEquals(Items.IRON_CHESTPLATE, gear.getItem(1).getItem());
        assertEquals("golden_boots", BuiltInRegistries.ITEM.getKey(gear.getItem(7).getItem()).getPath());
        assertEquals(Direction.Axis.X, level.getBlockState(new BlockPos(-81, 64, 46)).getValue(NetherPortalBlock.AXIS));
        assertEquals(Blocks.END_PORTAL, level.getBlockState(new BlockPos(-70, 63, 47)).getBlock());
        assertTrue(level.getBlockState(new BlockPos(-70, 63, 45)).getValue(EndPortalFrameBlock.HAS_EYE));
        assertEquals(Blocks.OAK_PLANKS, level.getBlockState(new BlockPos(-75, 63, 75)).getBlock());
        assertEquals(Blocks.STONE_BRICKS, level.getBlockState(new BlockPos(-60, 69, 60)).getBlock()); // dark room
        // Box west of the player covering x -98..-84 and z 53..67. Players are excluded so only
        // placed animals count.
        var animals = level.getEntities(null, new AABB(-98, 60, 53, -84, 70, 67), e -> !(e instanceof ServerPlayer));
        assertEquals(16, animals.size());
        // Discarded so they do not remain in the world for the tests that follow.
        animals.forEach(Entity::discard);
        Play.run("/tp -75 64 0");
    }
}
