/*
 * Checks client-side details with dev mode off. A health tag must appear over a hit enemy for 100
 * ticks but never over a hit cow. The client player must show no hurt flash even though the server
 * records the hurt. The bonfire ambient sound must play only while the campfire is lit, and the
 * quick bar must skip empty hotbar slots in the direction the selection moved.
 */
package com.velvizo.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ClientDetailsTest {
    @Test
    void hpTagsOverHitEnemiesNoHurtFlashAndTheBonfireLoop() {
        HudTest.devMode(false);
        // The blaze is 2.5 blocks ahead and the cow 2.5 behind; facing +z, the attack hits the
        // blaze.
        Play.run("/tp 100 64 0 0 0", "/summon blaze 100 64 2.5", "/summon cow 100 64 -2.5", "tick 40", "attack");
        String out = frames();
        // The tag shows current and max health as whole numbers.
        assertTrue(out.matches("(?s).*name tag over blaze: \\d+ / \\d+\n.*"), out);
        // Turned around to yaw 180 to hit the cow instead.
        Play.run("/tp 100 64 0 180 0", "tick 1", "attack");
        assertFalse(frames().contains("name tag over cow"));
        // 100 ticks after the last hit the tag is gone.
        assertFalse(Play.run("tick 101", "shot target/client-i12.png").contains("name tag over blaze"));
        Play.run("/kill blaze", "/kill cow");

        ServerPlayer p = Play.host().player;
        // Cleared so the fall damage is not swallowed by invulnerability frames.
        p.invulnerableTime = 0;
        assertTrue(p.hurtServer(p.level(), p.damageSources().fall(), 1f));
        Play.run("tick 1");
        assertTrue(p.hurtTime > 0);
        // The server's hurtTime is set while the client player's stays 0, so no flash is drawn.
        assertEquals(0, Minecraft.getInstance().player.hurtTime);
        p.setHealth(p.getMaxHealth());

        Play.run("/setblock 102 64 0 campfire lit=true", "tick 12");
        assertTrue(Play.run("shot target/client-i12.png").contains(": velvizo:bonfire_ambient (BLOCKS"));
        Play.run("/setblock 102 64 0 campfire lit=false", "tick 12");
        assertFalse(Play.run("shot target/client-i12.png").contains("playing: velvizo:bonfire_ambient"));
        Play.run("/setblock 102 64 0 air", "tick 1");
    }

    // A second of frames, as the game draws them while time passes.
    private static String frames() {
        // Ten frames two ticks apart, 20 ticks in all; joining their output lets a tag on any
        // frame be found.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 10; i++) out.append(Play.run("tick 2", "shot target/client-i12.png"));
        return out.toString();
    }

    @Test
    void quickBarSkipsEmptySlotsInTheWayTheSelectionMoved() {
        HudTest.devMode(false);
        Minecraft mc = Minecraft.getInstance();
        while (mc.screen != null) Play.run("press ESCAPE", "tick 1");
        Inventory inv = mc.player.getInventory();
        for (int i = 0; i < 9; i++) inv.setItem(i, ItemStack.EMPTY);
        inv.setSelectedSlot(4);
        QuickBar.onClientTick(mc);
        // With items only in slots 2 and 7, each move is judged against the previous slot. 2 to 3
        // goes up and lands on 7. 7 to 6 goes down to 2. 2 to 1 goes down, wraps past 0 and lands
        // on 7. 7 to 8 goes up, wraps and lands on 2.
        assertEquals(4, inv.getSelectedSlot()); // an empty hotbar keeps the selection
        inv.setItem(2, new ItemStack(Items.APPLE));
        inv.setItem(7, new ItemStack(Items.BREAD));
        int[][] moves = {{2, 2}, {3, 7}, {6, 2}, {1, 7}, {8, 2}}; // selected -> where it settles
        for (int[] m : moves) {
            inv.setSelectedSlot(m[0]);
            QuickBar.onClientTick(mc);
            assertEquals(m[1], inv.getSelectedSlot(), "from " + m[0]);
        }
        // Puts the selection back for later tests.
        inv.setSelectedSlot(0);
        Play.run("tick 1");
    }
}
