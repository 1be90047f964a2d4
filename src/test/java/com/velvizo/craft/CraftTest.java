package com.velvizo.craft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.hud.SoulsCraftScreen;
import com.velvizo.hud.SoulsEquipmentScreen;
import com.velvizo.inv.Bag;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class CraftTest {
    private static final ServerPlayer PLAYER = Play.host().player;
    private static final MinecraftServer SERVER = Play.host().server;

    private static void bag(ItemStack... stacks) {
        Minecraft.getInstance().setScreen(null);
        Play.run("/tp 25 64 0", "/velvizo bag clear");
        for (ItemStack s : stacks) Bag.addItem(PLAYER, s);
    }

    private static int count(Item item) {
        return Bag.get(PLAYER).stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private static String summary() {
        return Bag.get(PLAYER).stream().map(s -> s.getCount() + " " + s.getHoverName().getString()).toList().toString();
    }

    /** Opens the station's screen as the client does and returns the texts drawn. */
    private static String list(int station) {
        Minecraft.getInstance().setScreen(new SoulsCraftScreen(station));
        return Play.run("shot target/craft-list.png", "press ESCAPE");
    }

    @Test
    void stationsCraftAndSmeltFromTheBag() {
        bag(new ItemStack(Items.OAK_LOG, 3), new ItemStack(Items.COBBLESTONE, 3));
        // Equipment screen (inventory key, Equipment tab) -> Craft button -> crafting station.
        String out = Play.run("key inventory", "tick", "click 343 23", "click 160 237", "shot target/craft.png");
        assertTrue(out.contains("text: Oak Planks  x4"), out);
        // Left click crafts one; right click, UP, Enter crafts two more.
        Play.run("click 200 56", "click 200 56 right", "press UP", "press ENTER");
        assertEquals(0, count(Items.OAK_LOG));
        assertEquals(12, count(Items.OAK_PLANKS));
        Play.run("press ESCAPE");
        assertTrue(Minecraft.getInstance().screen instanceof SoulsEquipmentScreen);
        Minecraft.getInstance().setScreen(null);

        // A furnace opens station 1; the wheel stops at the 3 the bag covers; OK smelts them.
        out = Play.run("/setblock 27 64 0 furnace", "use 27 64 0", "click 200 56 right",
                "scroll 1", "scroll 1", "scroll 1", "scroll 1", "shot target/craft-amount.png", "click 170 218");
        assertTrue(out.contains("text: Furnace") && out.contains("(max 3)") && out.contains("text: 3\n"), out);
        // The client opens the screen and keeps the use from the server, where the vanilla menu would open.
        assertTrue(out.contains("used FurnaceBlock at 27 64 0: CONSUME"), out);
        assertEquals(3, count(Items.STONE));
        assertEquals(0, count(Items.COBBLESTONE));
        // An empty list says so; sneaking, another block and the off hand pass the use on.
        out = Play.run("press ESCAPE", "/velvizo bag clear", "use 27 64 0", "shot target/craft-empty.png", "press ESCAPE",
                "hold sneak 1", "use 27 64 0", "tick", "use 25 63 0");
        assertTrue(out.contains("text: Nothing to smelt right now"), out);
        assertTrue(out.contains("used FurnaceBlock at 27 64 0: PASS") && out.contains("at 25 63 0: PASS"), out);
        assertEquals(InteractionResult.PASS, UseBlockCallback.EVENT.invoker().interact(PLAYER, PLAYER.level(),
                InteractionHand.OFF_HAND, new BlockHitResult(new BlockPos(27, 64, 0))));
        assertNull(Minecraft.getInstance().screen);
        Play.run("/setblock 27 64 0 air", "/velvizo bag clear");
    }

    @Test
    void craftingTakesOnlyWhatTheBagCovers() {
        bag(new ItemStack(Items.OAK_LOG, 3));
        // Past what the bag covers: only what it covers (3 logs, 12 planks).
        Stations.make(SERVER, PLAYER, Stations.CRAFT, "minecraft:oak_planks", 999);
        assertEquals(12, count(Items.OAK_PLANKS));
        // Amount 0 crafts one.
        Stations.make(SERVER, PLAYER, Stations.CRAFT, "minecraft:stick", 0);
        assertEquals(4, count(Items.STICK));
        // A shaped recipe's blank centre takes nothing: 8 planks make one chest.
        Stations.make(SERVER, PLAYER, Stations.CRAFT, "minecraft:chest", 5);
        assertEquals(1, count(Items.CHEST));
        assertEquals(2, count(Items.OAK_PLANKS));
        // Unknown ids, a smelting id and the campfire change nothing; the campfire is never listed.
        Bag.addItem(PLAYER, new ItemStack(Items.OAK_LOG, 3));
        Bag.addItem(PLAYER, new ItemStack(Items.CHARCOAL, 1));
        String before = summary();
        for (String id : List.of("minecraft:nope", "minecraft:stone", "minecraft:campfire"))
            Stations.make(SERVER, PLAYER, Stations.CRAFT, id, 1);
        assertEquals(before, summary());
        String out = list(Stations.CRAFT);
        assertTrue(out.contains("text: Torch  x4"), out);
        assertFalse(out.contains("Campfire"), out);
        // An ingredient's container goes back to the bag: two honey bottles leave two glass bottles.
        bag(new ItemStack(Items.HONEY_BOTTLE, 2));
        Stations.make(SERVER, PLAYER, Stations.CRAFT, "minecraft:sugar_from_honey_bottle", 2);
        assertEquals(6, count(Items.SUGAR));
        assertEquals(2, count(Items.GLASS_BOTTLE));
        Play.run("/velvizo bag clear");
    }

    @Test
    void smeltingSumsAcceptedInputsAndKeepsStationsApart() {
        bag(new ItemStack(Items.IRON_SWORD), new ItemStack(Items.IRON_AXE), new ItemStack(Items.RAW_IRON),
                new ItemStack(Items.COBBLESTONE, 2));
        // Sword and axe are both accepted: 999 asked, 2 made.
        Stations.make(SERVER, PLAYER, Stations.BLAST, "minecraft:iron_nugget_from_blasting", 999);
        assertEquals(2, count(Items.IRON_NUGGET));
        assertEquals(0, count(Items.IRON_SWORD) + count(Items.IRON_AXE));
        // Another station's recipe and an unknown station change nothing.
        Stations.make(SERVER, PLAYER, Stations.BLAST, "minecraft:stone", 1);
        Stations.make(SERVER, PLAYER, 7, "minecraft:stone", 1);
        assertEquals(2, count(Items.COBBLESTONE));
        // A negative amount smelts one.
        Stations.make(SERVER, PLAYER, Stations.FURNACE, "minecraft:stone", -3);
        assertEquals(1, count(Items.STONE));
        String blast = list(Stations.BLAST);
        assertTrue(blast.contains("text: Iron Ingot") && !blast.contains("text: Stone"), blast);
        String smoker = list(Stations.SMOKER);
        assertTrue(smoker.contains("text: Nothing to cook right now"), smoker);
        String furnace = list(Stations.FURNACE);
        assertTrue(furnace.contains("text: Stone\n") && furnace.contains("text: Iron Ingot"), furnace);
        Play.run("/velvizo bag clear");
    }
}
