/*
 * Drives bonfires end to end through the shared game: campfire seeding, the lighting ritual,
 * resting, leaving the rest menu, spending souls, and the server's level-up checks. Each test
 * starts from Here.reset, and most build their campfire at FIRE, which tidy turns back to air
 * after every test. Client actions run as Play.run scripts of key presses, clicks, ticks and
 * screenshots, and their text output is searched. Some checks send payloads straight through
 * ClientPlayNetworking instead, so only the server's own rules decide.
 */
package com.velvizo.warp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.hud.BonfireRestMenu;
import com.velvizo.hud.BonfireScreen;
import com.velvizo.loot.BonfireSeat;
import com.velvizo.stats.LevelUpPayload;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.RestPayload;
import com.velvizo.stats.Stats;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.storage.LevelData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BonfireTest {
    /**
     * One block east of the spot (2, 64, 0) where the tests stand the player, close enough for the
     * prompts.
     */
    private static final BlockPos FIRE = new BlockPos(3, 64, 0);

    @AfterEach
    void tidy() {
        // Here.reset returns the player to the overworld, so its level is the one FIRE was built
        // in.
        Here.set(Here.reset().level(), FIRE, Blocks.AIR);
    }

    @Test
    void seedingPlacesUnlitCampfiresNearThePlayerThatCannotBeBroken() {
        // In the End, where no one else plays; its floor is at y 63 too.
        ServerPlayer p = Here.reset();
        ServerLevel end = Play.host().server.getLevel(Level.END);
        p.teleportTo(end, 0.5, 64, 0.5, Set.of(), 0, 0, false);
        // Removes any campfire already in the scanned area, so the next scan must seed new ones.
        campfires(end).forEach(c -> Here.set(end, c, Blocks.AIR));
        Play.run("tick 40");
        List<BlockPos> seeded = campfires(end);
        assertFalse(seeded.isEmpty());
        for (BlockPos c : seeded) assertFalse(end.getBlockState(c).getValue(CampfireBlock.LIT));
        BlockPos c = seeded.get(0);
        // Breaks a seeded campfire and then a plain floor block, so the refusal is shown to apply
        // to campfires only.
        String out = Play.run("break " + c.getX() + " " + c.getY() + " " + c.getZ(), "break 0 63 3");
        assertTrue(out.contains("could not break CampfireBlock") && out.contains("broke Block at 0 63 3"), out);
        // Refills the floor hole left by the second break.
        Here.set(end, new BlockPos(0, 63, 3), Blocks.OBSIDIAN);
        // Later scans keep what is there, lit or not, and add none beside it.
        Here.campfire(end, c, true);
        Play.run("tick 40");
        assertEquals(seeded, campfires(end));
        assertTrue(CampfireBlock.isLitCampfire(end.getBlockState(c)));
    }

    /**
     * Scans x and z from -128 to 127 and y from 64 to 71 in a fixed order, so two scans of an
     * unchanged area give equal lists.
     */
    private static List<BlockPos> campfires(ServerLevel level) {
        List<BlockPos> found = new ArrayList<>();
        for (int x = -128; x < 128; x++) {
            for (int z = -128; z < 128; z++) {
                for (int y = 64; y < 72; y++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).getBlock() instanceof CampfireBlock) found.add(new BlockPos(x, y, z));
                }
            }
        }
        return found;
    }

    @Test
    void lightingHoldsThePlayerThenLightsRemembersAndTitlesTheBonfire() {
        ServerPlayer p = Here.reset();
        Here.campfire(p.level(), FIRE, false);
        assertTrue(Play.run("/tp 2 64 0", "tick 1", "shot target/light.png").contains("text: Press R to light bonfire"));
        // With yaw 0, forward is +z, so z staying exactly 0.0 after walking shows the player was
        // held.
        Play.run("key pickup", "tick 1", "hold forward 10", "key pickup", "tick 20");
        assertEquals(0.0, p.getZ());   // held for the ritual
        assertFalse(CampfireBlock.isLitCampfire(p.level().getBlockState(FIRE)));
        // The campfire lights only after these further 10 ticks, not within the first 20.
        Play.run("tick 10");
        assertTrue(CampfireBlock.isLitCampfire(p.level().getBlockState(FIRE)));
        // The entry keeps the dimension id, the campfire and the standing spot as packed longs,
        // and the name later shown in the warp list.
        assertEquals(List.of(new BonfireEntry("minecraft:overworld", FIRE.asLong(), new BlockPos(2, 64, 0).asLong(), "Plains")),
                Bonfires.get(p));
        Play.run("tick 20");
        assertTrue(Play.run(Here.sleep(900), "shot target/lit.png").contains("text: Bonfire Lit"));   // fades in on the wall clock
        // Refused: a lit campfire, a block that is no campfire, a campfire out of reach.
        Here.campfire(p.level(), new BlockPos(0, 64, 9), false);
        // The payloads skip the client's prompt, so each refusal here comes from the server's own
        // checks.
        for (BlockPos at : List.of(FIRE, new BlockPos(2, 63, 0), new BlockPos(0, 64, 9))) {
            ClientPlayNetworking.send(new LightBonfirePayload(at.asLong()));
            assertFalse(BonfireLighting.isLighting(p), at.toString());
        }
        // tidy clears only FIRE, so this second campfire is removed here.
        Here.set(p.level(), new BlockPos(0, 64, 9), Blocks.AIR);
    }

    @Test
    void restHealsRefillsSetsTheRespawnPointAndSeatsThePlayerSafe() {
        ServerPlayer p = Here.reset();
        Here.campfire(p.level(), FIRE, true);
        // (2, 64, 9) is nine blocks along z from FIRE, too far for a rest.
        Play.run("/tp 2 64 9", "tick 1");
        ClientPlayNetworking.send(new RestPayload(FIRE.asLong()));   // too far: no rest
        assertNull(p.getVehicle());
        Play.run("/tp 2 64 0", "tick 1");
        p.setHealth(3);
        // Leaving one charge makes the refill to 5 visible.
        Here.drainFlask(p);
        String menu = Play.run("shot target/rest.png", "key pickup", "tick 2", "shot target/restmenu.png");
        assertTrue(menu.contains("text: Press R to rest"), menu);
        assertTrue(menu.contains("text: Spend Souls\ntext: Inventory\ntext: Warp\ntext: Leave"), menu);
        assertEquals(p.getMaxHealth(), p.getHealth());
        assertEquals(5, Here.flask(p));
        // The respawn point is the standing spot (2, 64, 0), not the campfire block.
        assertEquals(LevelData.RespawnData.of(Level.OVERWORLD, new BlockPos(2, 64, 0), 0, 0), p.getRespawnConfig().respawnData());
        assertInstanceOf(BonfireSeat.class, p.getVehicle());
        assertInstanceOf(BonfireRestMenu.class, Minecraft.getInstance().screen);
        Play.run("/kill");
        assertEquals(p.getMaxHealth(), p.getHealth());
    }

    @Test
    void leaveAndEscapeStandThePlayerUp() {
        ServerPlayer p = Here.reset();
        Here.campfire(p.level(), FIRE, true);
        // Menu rows sit 14 apart from y 48: Spend Souls 48, Inventory 62, Warp 76, Leave 90, so
        // click 30 90 hits Leave.
        for (String leave : List.of("click 30 90", "press ESCAPE")) {
            Play.run("/tp 2 64 0", "tick 1", "key pickup", "tick 2");
            Entity seat = p.getVehicle();
            assertInstanceOf(BonfireSeat.class, seat);
            Play.run(leave, "tick 2");
            assertNull(p.getVehicle(), leave);
            // The seat entity itself must be removed, not just left behind empty.
            assertTrue(seat.isRemoved(), leave);
            assertNull(Minecraft.getInstance().screen, leave);
        }
    }

    @Test
    void spendSoulsLevelsUpThroughTheScreen() {
        ServerPlayer p = Here.reset();
        Stats.set(p, PlayerStats.DEFAULT.withSouls(300));
        Here.campfire(p.level(), FIRE, true);
        Play.run("/tp 2 64 0", "tick 1", "key pickup", "tick 2", "click 30 48");
        assertInstanceOf(BonfireScreen.class, Minecraft.getInstance().screen);
        // Vitality twice and Strength once cost 83 + 88 + 96; a fourth point (106 more) is refused.
        String screen = Play.run("click 222 101", "click 222 101", "click 222 131", "click 222 146", "shot target/levelup.png");
        assertTrue(screen.contains("Vitality\ntext: 12\n") && screen.contains("Strength\ntext: 11\n")
                && screen.contains("Dexterity\ntext: 10\n") && screen.contains("text: Confirm  (267)"), screen);
        assertTrue(Play.run("click 240 235", "shot target/prompt.png").contains("text: Spend 267 souls?"));
        // N closes the prompt, Confirm reopens it, the No button at 292 150 closes it again, and a
        // last Confirm leaves it open for Y.
        Play.run("press N", "click 240 235", "click 292 150", "click 240 235");
        assertEquals(300, Stats.get(p).souls());   // N and No cancelled
        Play.run("press Y", "tick 1");
        PlayerStats now = Stats.get(p);
        // 300 − 267 leaves 33 souls, and only the three affordable points were applied.
        assertEquals(List.of(12, 10, 11, 10, 33L), List.of(now.vitality(), now.endurance(), now.strength(), now.dexterity(), now.souls()));
        // Spending also fills health to the new maximum that Vitality 12 gives.
        assertEquals(now.maxHealthHp(), p.getHealth(), 1e-4);
        assertInstanceOf(BonfireRestMenu.class, Minecraft.getInstance().screen);
    }

    @Test
    void levelUpIsRefusedWithNoPointsPast99OrWithTooFewSouls() {
        ServerPlayer p = Here.reset();
        PlayerStats start = PlayerStats.DEFAULT.withSouls(10_000).withVitality(99);
        // At level 90 one point costs 5332 souls, two cost 10763.
        for (LevelUpPayload ask : List.of(new LevelUpPayload(0, 0, 0, 0), new LevelUpPayload(1, 0, 0, 0), new LevelUpPayload(0, 2, 0, 0))) {
            Stats.set(p, start);
            ClientPlayNetworking.send(ask);
            // Comparing whole records shows no field changed, souls included.
            assertEquals(start, Stats.get(p), ask.toString());
        }
        ClientPlayNetworking.send(new LevelUpPayload(0, 1, 0, 0));
        // One Endurance point costs 5332, which 10000 souls covers.
        assertEquals(11, Stats.get(p).endurance());
    }
}
