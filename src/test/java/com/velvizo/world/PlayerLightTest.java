/*
 * Checks the light block that follows the player. With nothing held it glows at level 5, and with
 * a torch at 14. The light sits in the head cell, or at the feet when the head is blocked. It is
 * removed from the old cell when the player moves and when the player quits. hold swaps the item
 * in the active right-hand slot and ticks twice, and the test puts the saved gear back at the end.
 */
package com.velvizo.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvizo.Play;
import com.velvizo.inv.Equipment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class PlayerLightTest {
    static final ServerPlayer P = Play.host().player;

    static int light(int x, int y, int z) {
        BlockState s = P.level().getBlockState(new BlockPos(x, y, z));
        // Returns -1 for any other block, so a solid block is not mistaken for dark air.
        return s.is(Blocks.LIGHT) ? s.getValue(LightBlock.LEVEL) : s.isAir() ? 0 : -1;
    }

    static void hold(List<ItemStack> gear, ItemStack stack) {
        List<ItemStack> g = new ArrayList<>(gear);
        // The active right hand's index is added to the RIGHT_HAND base to find the slot to
        // replace.
        g.set(Equipment.RIGHT_HAND + Equipment.getActive(P).rightHand(), stack);
        Equipment.setList(P, g);
        Equipment.markDirty(P);
        Play.run("tick 2");
    }

    @Test
    void heldLightLightsThePlayersCellAndFollowsIt() {
        // Copied first so the gear can be restored after the test.
        List<ItemStack> saved = new ArrayList<>(Equipment.get(P));
        Play.run("/tp 75 64 0 0 0");
        hold(saved, ItemStack.EMPTY);
        assertEquals(5, light(75, 65, 0), "a glow of its own");
        hold(saved, new ItemStack(Items.TORCH));
        assertEquals(14, light(75, 65, 0));
        Play.run("/tp 77 64 0 0 0", "tick 1");
        assertEquals(14, light(77, 65, 0));
        assertEquals(0, light(75, 65, 0), "the old cell is dark again");
        // A block at the head: the light goes to the feet.
        Play.run("/setblock 77 65 0 stone", "tick 1");
        // Stone fills the head cell at y 65, so the light moves down to y 64.
        assertEquals(14, light(77, 64, 0));
        Play.run("/setblock 77 65 0 air", "tick 1");
        hold(saved, new ItemStack(Items.BREAD));
        assertEquals(5, light(77, 65, 0), "bread gives no light");
        Play.run("quit");
        assertEquals(0, light(77, 65, 0), "gone when the player leaves");
        Equipment.setList(P, saved);
        Equipment.markDirty(P);
        Play.run("tick 1");
    }
}
