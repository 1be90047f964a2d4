/*
 * Exercises the quick-use key and the food effects through the running game. Tests stock grid
 * slots 10 and 11 through Kit.fresh or Equipment.setList, then press the quickuse key with
 * Play.run or call FoodConsume.use directly. Counts, health and buff timers are then read back
 * from Equipment, FoodBuffs and LightningBuff. The join and respawn events are fired directly to
 * check the starting gear, the hint and the flask refill rules.
 */
package com.velvizo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.minecraft.world.item.Items.*;

import java.util.List;

import com.velvizo.Play;
import com.velvizo.combat.FoodBuffs;
import com.velvizo.combat.LightningBuff;
import com.velvizo.inv.Bag;
import com.velvizo.inv.Equipment;
import com.velvizo.inv.Kit;
import com.velvizo.stats.Stats;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class QuickUseJobsTest {
    /**
     * The stack count in one grid slot, read on the server side.
     */
    private static int count(ServerPlayer p, int slot) {
        return Equipment.get(p).get(slot).getCount();
    }

    @Test
    void vDrinksEstusOverTimeThenEatsTheNextQuickItem() {
        List<ItemStack> g = Kit.grid();
        g.set(10, VelviZoItems.createFlask(3));
        g.set(11, new ItemStack(APPLE, 2));
        ServerPlayer p = Kit.fresh(g);
        float max = p.getMaxHealth();
        p.setHealth(max / 2);
        // The forty-tick wait lets any earlier quick-use cooldown pass. The press then puts the
        // estus flask in the offhand and starts using it.
        Play.run("tick 40", "key quickuse", "tick 1");
        assertTrue(p.isUsingItem() && VelviZoItems.isEstus(p.getOffhandItem()));
        // Health stays at half for 31 more ticks. The next tick lands the drink, raising health
        // from 0.5 to 0.9 of max and taking the flask from 3 charges to 2.
        Play.run("tick 31");
        assertEquals(max / 2, p.getHealth(), 1e-4);
        Play.run("tick 1");
        assertEquals(max * 0.9f, p.getHealth(), 1e-4);
        assertEquals(2, count(p, 10));
        assertFalse(p.isUsingItem());
        // Alt-scrolling moves the quick group to slot 11. The press eats one apple (2 to 1) and
        // starts the stamina buff.
        Play.run("scroll 1 alt", "tick 40", "key quickuse", "tick 1");
        assertEquals(1, count(p, 11));
        assertTrue(FoodBuffs.staminaActive(p));
    }

    @Test
    void vIsRefusedWhenTheItemCannotBeUsedNowAndResinNeedsAMeleeWeapon() {
        List<ItemStack> g = Kit.grid();
        g.set(10, VelviZoItems.createFlask(3));
        g.set(11, new ItemStack(YELLOW_DYE, 2));
        ServerPlayer p = Kit.fresh(g);
        LightningBuff.set(p, 0);
        // At full health the drink is refused.
        Play.run("tick 40", "key quickuse", "tick 40"); // full health
        p.setHealth(p.getMaxHealth() / 2);
        Stats.setStagger(p, 30);
        Play.run("key quickuse", "tick 40");
        Play.run("key inventory", "tick 1", "key quickuse", "tick 40", "press ESCAPE");
        // Full health, a stagger of 30 and an open inventory screen were each refused, so all 3
        // charges remain.
        assertEquals(3, count(p, 10));
        // Resin stays at 2 because the hand slot holds no melee weapon.
        Play.run("scroll 1 alt", "tick 1", "key quickuse", "tick 25"); // no melee weapon
        assertEquals(2, count(p, 11));
        List<ItemStack> eq = new java.util.ArrayList<>(Equipment.get(p));
        eq.set(0, new ItemStack(WOODEN_SWORD));
        // A wooden sword in grid slot 0, pushed with markDirty, lets the resin apply on the next
        // press and start the lightning buff.
        Equipment.setList(p, eq);
        Equipment.markDirty(p);
        Play.run("key quickuse", "tick 21");
        assertEquals(1, count(p, 11));
        assertTrue(LightningBuff.isActive(p));
        // A press within the 40-tick cooldown is dropped.
        Play.run("scroll -1 alt", "tick 1", "key quickuse", "tick 1");
        assertFalse(Estus.isDrinking(p));
    }

    @Test
    void foodBuffsFollowTheKindOfFood() {
        ServerPlayer p = Kit.fresh(Kit.grid());
        // Each row gives the defense, regen, stamina and damage ticks one food grants. Melon sets
        // all four, carrot the first three, beef the first two and bread only stamina.
        check(p, GLISTERING_MELON_SLICE, 500, 500, 500, 500);
        check(p, GOLDEN_CARROT, 1200, 1200, 1200, 0);
        check(p, COOKED_BEEF, 1200, 1200, 0, 0);
        check(p, BREAD, 0, 0, 800, 0);
        // Neither dye nor a flask counts as food.
        assertFalse(VelviZoItems.isFood(new ItemStack(YELLOW_DYE)) || VelviZoItems.isFood(VelviZoItems.createFlask(1)));
    }

    private static void check(ServerPlayer p, net.minecraft.world.item.Item food, int def, int regen, int stamina, int damage) {
        // All four timers are zeroed first, so each check reads only this food's buffs.
        for (var t : List.of(FoodBuffs.DEFENSE, FoodBuffs.REGEN, FoodBuffs.STAMINA, FoodBuffs.DAMAGE)) ((AttachmentTarget) p).setAttached(t, 0);
        List<ItemStack> g = Kit.grid();
        g.set(10, new ItemStack(food));
        Equipment.setList(p, g);
        // use eats from slot 10 without the key or cooldown and returns true. The slot must be
        // empty afterwards since it held one item.
        assertTrue(FoodConsume.use(p));
        assertEquals(List.of(def, regen, stamina, damage), List.of(FoodBuffs.defenseTicks(p), FoodBuffs.regenTicks(p), FoodBuffs.staminaTicks(p), FoodBuffs.damageTicks(p)));
        assertTrue(Equipment.get(p).get(10).isEmpty());
    }

    @Test
    void firstJoinGrantsFlaskGearAndHintAndRespawnRepushesTheGear() throws InterruptedException {
        ServerPlayer p = Kit.fresh(Kit.grid());
        var join = ServerPlayConnectionEvents.JOIN.invoker();
        // The first join grants a 5-charge flask in slot 10 and ten bag items.
        join.onPlayReady(new ServerGamePacketListenerImpl(p), null, Play.host().server);
        assertEquals(5, count(p, 10));
        assertEquals(10, Bag.get(p).size());
        Play.run("tick 1", "shot target/i6-join.png");
        Thread.sleep(100);
        assertTrue(Play.run("shot target/i6-join.png").contains("text: Seek a bonfire, and from its flame thy journey begins\n"));
        // A second join grants nothing more: the bag stays at ten.
        join.onPlayReady(new ServerGamePacketListenerImpl(p), null, Play.host().server);
        assertEquals(10, Bag.get(p).size());
        // A death's respawn refills the flask and pushes the gear again; leaving the End refills nothing.
        List<ItemStack> eq = new java.util.ArrayList<>(Equipment.get(p));
        eq.set(10, VelviZoItems.createFlask(1));
        eq.set(6, new ItemStack(CHAINMAIL_HELMET));
        Equipment.setList(p, eq);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(p, p, true);
        Play.run("tick 1");
        // With the third argument true, the flask keeps its single charge, yet the chainmail
        // helmet is still pushed into the vanilla head slot.
        assertEquals(1, count(p, 10));
        assertTrue(p.getItemBySlot(EquipmentSlot.HEAD).is(CHAINMAIL_HELMET));
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(p, p, false);
        // With false, the death case, the flask is refilled to 5 charges.
        assertEquals(5, count(p, 10));
    }
}
