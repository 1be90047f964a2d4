package com.velvizo.warp;

import com.velvizo.Play;
import com.velvizo.hud.LootNotice;
import com.velvizo.hud.Transition;
import com.velvizo.inv.Equipment;
import com.velvizo.item.VelviZoItems;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;

/** This area's set-up in the one shared game: x and z from -10 to 10, standing at y 64. */
final class Here {
    private Here() {}

    /** The player at (0.5, 64, 0.5) in the overworld after any fade: standing, default stats, full health,
     *  no screen, stagger, loot notice, respawn point or bonfires. */
    static ServerPlayer reset() {
        ServerPlayer p = Play.host().player;
        for (int i = 0; i < 200 && (Warp.isTransitioning(p) || Transition.isFrozen()); i++) Play.run(sleep(100), "tick 1");
        Entity seat = p.getVehicle();
        if (seat != null) seat.discard();
        p.teleportTo(Play.host().server.overworld(), 0.5, 64, 0.5, Set.of(), 0, 0, false);
        Minecraft.getInstance().setScreen(null);
        LootNotice.clear();
        Stats.setStagger(p, 0);
        Stats.set(p, PlayerStats.DEFAULT);
        p.setRespawnPosition(null, false);
        p.setAttached(Bonfires.BONFIRES, new ArrayList<>());
        Play.run("tick 1");
        p.setHealth(p.getMaxHealth());
        return p;
    }

    static void set(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    static void campfire(ServerLevel level, BlockPos pos, boolean lit) {
        level.setBlock(pos, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, lit), Block.UPDATE_ALL);
    }

    /** Charges of the first Estus flask in the quick slots (0 if none). */
    static int flask(ServerPlayer p) {
        return Equipment.get(p).subList(Equipment.QUICK, Equipment.QUICK + 5).stream()
                .filter(VelviZoItems::isEstus).findFirst().map(ItemStack::getCount).orElse(0);
    }

    /** Leaves a one-charge flask as the first one in the quick slots. */
    static void drainFlask(ServerPlayer p) {
        List<ItemStack> eq = new ArrayList<>(Equipment.get(p));
        int at = Equipment.QUICK;
        while (at < Equipment.QUICK + 4 && !VelviZoItems.isEstus(eq.get(at))) at++;
        eq.set(at, VelviZoItems.createFlask(1));
        Equipment.setList(p, eq);
    }

    /** Waits on the wall clock, which the client's fades run on; returns "". */
    static String sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "";
    }
}
