/*
 * Checks moving the player between places: warping from a seated rest to another lit bonfire,
 * respawning at the rest point after death, and crossing Nether and End portals only on the R key.
 * Blocks placed through put are recorded in undo and turned back to air after Here.reset in tidy.
 * This lets each test leave the shared worlds as it found them. Several asserts sit one tick
 * apart, pinning the exact tick each move lands on.
 */
package com.velvizo.warp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.loot.BonfireSeat;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TravelTest {
    private static final BlockPos FIRE = new BlockPos(3, 64, 0);
    /**
     * These are read when the class loads, so the host game must already be running.
     */
    private static final ServerLevel OVERWORLD = Play.host().server.overworld();
    private static final ServerLevel NETHER = Play.host().server.getLevel(Level.NETHER);
    private static final ServerLevel END = Play.host().server.getLevel(Level.END);
    /**
     * JUnit makes a new instance per test, so this list holds only the current test's blocks.
     */
    private final List<Runnable> undo = new ArrayList<>();

    @AfterEach
    void tidy() {
        Here.reset();
        undo.forEach(Runnable::run);
    }

    private void put(ServerLevel level, int x, int y, int z, Block block) {
        Here.set(level, new BlockPos(x, y, z), block);
        undo.add(() -> Here.set(level, new BlockPos(x, y, z), Blocks.AIR));
    }

    /**
     * Gives exact coordinates as text, so a landing spot is compared in one assert.
     */
    private static String at(Entity e) {
        return e.getX() + " " + e.getY() + " " + e.getZ();
    }

    @Test
    void warpTakesTheSeatedPlayerToAnotherOfItsBonfiresInAnotherDimension() {
        ServerPlayer p = Here.reset();
        // A default campfire state is lit, so both bonfires can be warped to.
        put(OVERWORLD, 3, 64, 0, Blocks.CAMPFIRE);
        put(NETHER, 3, 64, 0, Blocks.CAMPFIRE);
        BonfireEntry nether = new BonfireEntry("minecraft:the_nether", FIRE.asLong(), new BlockPos(-2, 64, 1).asLong(), "Nether Wastes");
        p.setAttached(Bonfires.BONFIRES, new ArrayList<>(List.of(
                new BonfireEntry("minecraft:overworld", FIRE.asLong(), new BlockPos(2, 64, 0).asLong(), "Plains"), nether)));
        // Not seated, or a bonfire the player has not lit: no warp.
        ClientPlayNetworking.send(new WarpToBonfirePayload(nether.dimension(), nether.campfire()));
        Play.run("/tp 2 64 0", "tick 1", "key pickup", "tick 2");
        // Seated now, but (9, 64, 9) is not in the player's list, so this is refused too.
        ClientPlayNetworking.send(new WarpToBonfirePayload(nether.dimension(), new BlockPos(9, 64, 9).asLong()));
        Play.run("tick 31");
        assertFalse(Warp.isTransitioning(p));
        // The list leaves out the bonfire the player sits at.
        String list = Play.run("click 30 76", "shot target/warp.png");
        assertTrue(list.contains("text: Warp\ntext: Nether Wastes\n") && !list.contains("Plains"), list);
        // Warp is the row at y 76 and Nether Wastes is the first destination row at y 48; the
        // dimension changes on tick 137, not 136.
        Play.run("click 30 48", "tick 136");
        assertEquals(Level.OVERWORLD, p.level().dimension());
        Play.run("tick 1");
        assertEquals(Level.NETHER, p.level().dimension());
        // The stored standing spot (-2, 64, 1) is used with 0.5 added to x and z: -1.5 and 1.5.
        assertEquals("-1.5 64.0 1.5", at(p));
        assertNull(p.getVehicle());
        // The seat left at the overworld bonfire is gone after the warp.
        assertTrue(OVERWORLD.getEntitiesOfClass(BonfireSeat.class, new AABB(-9, 60, -9, 9, 70, 9)).isEmpty());
    }

    @Test
    void deathRespawnsAtTheRestPointWithFullHealthAndARefilledFlask() {
        ServerPlayer p = Here.reset();
        put(OVERWORLD, 3, 64, 0, Blocks.CAMPFIRE);
        // Rests to set the respawn point, leaves with ESCAPE, then moves to (6, 64, 6) so the
        // respawn move is visible.
        Play.run("/tp 2 64 0", "tick 1", "key pickup", "tick 2", "press ESCAPE", "/tp 6 64 6", "tick 1");
        Here.drainFlask(p);
        Play.run("/kill", "tick 1");
        // The title fades on the wall clock, so real time passes before the capture.
        assertTrue(Play.run(Here.sleep(600), "shot target/died.png").contains("text: YOU DIED"));
        // The death leaves the player at 1 health during the fade instead of dead.
        assertEquals(1, p.getHealth());
        Play.run("tick 208", "/kill");   // a second death during the fade changes nothing
        assertEquals("6.0 64.0 6.0", at(p));
        Play.run("tick 1");
        // The respawn point (2, 64, 0) with 0.5 added to x and z, reached on the tick after 209.
        assertEquals("2.5 64.0 0.5", at(p));
        assertEquals(p.getMaxHealth(), p.getHealth());
        assertEquals(5, Here.flask(p));
        Play.run("tick 20");
        assertFalse(p.isInvulnerable());
        // A player who leaves during the fade has it finish on return: healed and no longer invulnerable.
        Play.run("/kill", "tick 5");
        // Taking the player out of the server's player list for 5 ticks makes them count as
        // offline mid-fade.
        List<ServerPlayer> online = Play.host().server.getPlayerList().getPlayers();
        online.remove(p);
        Play.run("tick 5");
        online.add(p);
        // 230 ticks covers the rest of the fade after the return.
        Play.run("tick 230");
        assertEquals(p.getMaxHealth(), p.getHealth());
        assertFalse(p.isInvulnerable());
    }

    @Test
    void portalsCarryThePlayerOnlyWhenAskedButOtherEntitiesByThemselves() {
        ServerPlayer p = Here.reset();
        put(OVERWORLD, 0, 64, -5, Blocks.NETHER_PORTAL);
        // A two-high portal 5 blocks north of the spawn spot, too far for the first R press.
        put(OVERWORLD, 0, 65, -5, Blocks.NETHER_PORTAL);
        // The arrival spot (x and z divided by 8) is in a portal: the player steps out of it.
        put(NETHER, 0, 64, -1, Blocks.NETHER_PORTAL);
        Play.run("key pickup", "tick 1");   // no portal near: nothing
        assertFalse(Warp.isTransitioning(p));
        // The pig crosses within 80 ticks on its own, while the player standing in the portal
        // stays put.
        Play.run("/summon pig 0.5 64 -4.5", "/tp 0.5 64 -4.5", "tick 80");
        assertEquals(Level.OVERWORLD, p.level().dimension());
        List<Entity> pigs = NETHER.getEntities(null, new AABB(-2, 60, -2, 2, 70, 2), e -> e.getType().toString().equals("pig"));
        assertEquals(1, pigs.size());
        pigs.get(0).discard();
        assertTrue(Play.run("shot target/portal.png").contains("text: Press R to use nether portal"));
        // Like the warp, the move lands on the tick after 108.
        Play.run("key pickup", "tick 108");
        assertEquals(Level.OVERWORLD, p.level().dimension());
        Play.run("tick 1");
        assertEquals(Level.NETHER, p.level().dimension());
        assertEquals("0.5 64.0 0.5", at(p));
        // An End portal: onto the End's platform, and from the End back to the world spawn.
        Here.set(NETHER, new BlockPos(0, 64, -1), Blocks.AIR);
        put(NETHER, 0, 64, 1, Blocks.END_PORTAL);
        Play.run("tick 20", "key pickup", "tick 109");
        assertEquals(Level.END, p.level().dimension());
        // Lands on the End platform with 0.5 added to x and z: 100.5 49 0.5.
        assertEquals("100.5 49.0 0.5", at(p));
        put(END, 100, 49, 1, Blocks.END_PORTAL);
        Play.run("tick 20", "key pickup", "tick 109");
        assertEquals(Level.OVERWORLD, p.level().dimension());
        // Leaving the End goes to the world spawn, not to where the player entered.
        assertEquals("0.5 64.0 0.5", at(p));
    }
}
