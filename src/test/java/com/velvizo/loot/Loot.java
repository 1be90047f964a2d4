package com.velvizo.loot;

import com.velvizo.Play;
import com.velvizo.dev.DevMode;
import com.velvizo.hud.LootNotice;
import com.velvizo.inv.Bag;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

/** Set-up and clean-up of the loot tests' area (x -35..-15, z -10..10). */
final class Loot {
    private Loot() {}

    static ServerPlayer player() {
        return Play.host().player;
    }

    static ServerLevel level() {
        return Play.host().server.overworld();
    }

    /** Stands the player at (-25, 64, z) with dev mode off, no stagger, no loot box and an empty bag. */
    static void start(double z) {
        if (DevMode.isOn(player())) Play.run("/velvizo devmode");
        Play.run("/tp -25 64 " + z, "/velvizo bag clear", "tick 1");
        Stats.setStagger(player(), 0);
        LootNotice.clear();
        rings().forEach(Entity::discard);
    }

    /** The loot rings in the area. */
    static List<LootMarker> rings() {
        return level().getEntitiesOfClass(LootMarker.class, new AABB(-35, 0, -10, -15, 200, 10));
    }

    /** A ring holding the stacks, placed at (x, 64, z). */
    static LootMarker ring(double x, double z, ItemStack... stacks) {
        LootMarker m = new LootMarker(VelviZoEntities.LOOT_MARKER, level());
        m.setPos(x, 64, z);
        for (ItemStack s : stacks) m.merge(s);
        level().addFreshEntity(m);
        return m;
    }

    /** A chest at pos holding the stacks from slot 0 on. */
    static void chest(BlockPos pos, ItemStack... stacks) {
        Play.run("/setblock " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + " chest");
        ChestBlockEntity chest = (ChestBlockEntity) level().getBlockEntity(pos);
        for (int i = 0; i < stacks.length; i++) chest.setItem(i, stacks[i]);
    }

    /** The stacks as "count Name". */
    static String names(List<ItemStack> stacks) {
        return stacks.stream().map(s -> s.getCount() + " " + s.getHoverName().getString()).toList().toString();
    }

    /** How many of the item the bag holds. */
    static int inBag(Item item) {
        return Bag.get(player()).stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /** Removes the rings and chests, and puts the player back at rest. */
    static void end(BlockPos... chests) {
        rings().forEach(Entity::discard);
        for (BlockPos p : chests) level().setBlock(p, Blocks.AIR.defaultBlockState(), 3);
        Play.run("/velvizo bag clear");
        Stats.setStagger(player(), 0);
        LootNotice.clear();
    }
}
