/*
 * Drives the equipment grid through the running game. Most tests build a grid with Kit.grid and
 * push it onto the host player with Kit.fresh, then send scripted input through Play.run and read
 * the server-side state back from Equipment, Bag and EquipLoad. The areas covered are the pick
 * list a slot click opens, wheel cycling of the active groups, and mirroring of grid slots into
 * the vanilla hand and armour slots. They also cover load tiers that scale movement, ring effects,
 * which kinds each slot accepts, and the server's checks on equip requests. Kit.fresh resets
 * position, bag, stats, stagger and selection, so each such test starts from its own grid whatever
 * the previous test left.
 */
package com.velvizo.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.minecraft.world.item.Items.*;

import java.util.List;

import com.velvizo.Play;
import com.velvizo.combat.Defense;
import com.velvizo.hud.CycleFlash;
import com.velvizo.item.VelviZoItems;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class EquipmentJobsTest {
    /**
     * A new one-count stack per call, so grid slots and Equipment.accepts never share a stack
     * instance.
     */
    private static ItemStack of(Item item) {
        return new ItemStack(item);
    }

    @Test
    void slotClickOpensThePickListAnItemClickEquipsAndARightClickUnequips() {
        ServerPlayer p = Kit.fresh(Kit.grid());
        Bag.addItem(p, of(CHAINMAIL_HELMET));
        // Play.run returns the rendered text, so both the pick list's title and the bag's helmet
        // are checked in it. The later assertions show the click at 52 151 lands on grid slot 6,
        // the head slot.
        String out = Play.run("key inventory", "tick 1", Kit.EQUIPMENT_TAB, "click 52 151", "shot target/i6-pick.png");
        assertTrue(out.contains("text: Select Item\n") && out.contains("text: Chainmail Helmet\n"), out);
        // Clicking the helmet's row moves it from the bag into slot 6, which leaves the bag empty.
        Play.run("click 100 80", "tick 1");
        assertTrue(Equipment.get(p).get(6).is(CHAINMAIL_HELMET) && Bag.get(p).isEmpty());
        // A right click on an empty slot unequips nothing; on the helmet it goes back to the bag.
        Play.run("click 89 151 right", "tick 1");
        assertTrue(Bag.get(p).isEmpty());
        Play.run("click 52 151 right", "tick 1", "press ESCAPE");
        assertTrue(Equipment.get(p).get(6).isEmpty() && Bag.get(p).get(0).is(CHAINMAIL_HELMET));
    }

    @Test
    void wheelCyclesTheGroupsWithAFlashButNotOverAScreen() {
        List<ItemStack> g = Kit.grid();
        g.set(1, of(IRON_SWORD));
        ServerPlayer p = Kit.fresh(g);
        // An unmodified scroll cycles the first group and starts its flash at full intensity, read
        // before any tick has run.
        Play.run("scroll 1");
        assertEquals(1f, CycleFlash.intensity(0));
        // Shift and alt send the downward scrolls to the other groups. The first group's index 1
        // puts grid slot 1's sword in the main hand.
        Play.run("tick 1", "scroll -1 shift", "scroll -1 alt", "tick 1");
        assertEquals(new ActiveSelection(1, 2, 4), Equipment.getActive(p));
        assertTrue(p.getMainHandItem().is(IRON_SWORD));
        // With the inventory screen open the scroll is not applied, so the selection is the same
        // as before.
        Play.run("key inventory", "tick 1", "scroll 1", "tick 1", "press ESCAPE");
        assertEquals(new ActiveSelection(1, 2, 4), Equipment.getActive(p));
    }

    @Test
    void gridIsMirroredIntoTheVanillaSlotsOutsideDevMode() {
        List<ItemStack> g = Kit.grid();
        g.set(6, of(CHAINMAIL_HELMET));
        g.set(3, of(SHIELD));
        ServerPlayer p = Kit.fresh(g);
        // Clearing vanilla slots 0-35 leaves the armour and offhand slots alone, so the head and
        // shield checks rest only on the grid's mirroring.
        for (int i = 0; i < 36; i++) p.getInventory().setItem(i, ItemStack.EMPTY);
        assertTrue(p.getItemBySlot(EquipmentSlot.HEAD).is(CHAINMAIL_HELMET) && p.getOffhandItem().is(SHIELD));
        // An item put in the vanilla main hand is copied into the shown right-hand slot.
        Play.run("/give minecraft:apple 3", "tick 1");
        // /give puts three apples into the selected hand. Grid slot 0 then holds a count of 3, so
        // the whole stack was copied.
        assertEquals(3, Equipment.get(p).get(0).getCount());
        // In dev mode the hotbar is free and nothing is copied; leaving it selects slot 0 again.
        Play.run("/velvizo devmode", "scroll -1", "/give minecraft:bread", "tick 1");
        // The bread went into the hotbar slot the scroll moved to, while grid slot 0 still holds
        // the apple, so no copy happened.
        assertTrue(p.getMainHandItem().is(BREAD) && Equipment.get(p).get(0).is(APPLE));
        Play.run("/velvizo devmode", "tick 1");
        // Leaving dev mode pushes the grid again, so the main hand shows the apple and the
        // client's selected hotbar slot is back at 0.
        assertTrue(p.getMainHandItem().is(APPLE));
        assertEquals(0, Minecraft.getInstance().player.getInventory().getSelectedSlot());
        p.getInventory().setItem(1, ItemStack.EMPTY);
        // A helmet put on from the hand is copied into the grid, so cycling the hand keeps it on.
        Play.run("scroll 1", "tick 1", "/give minecraft:diamond_helmet", "tick 1", "hold use 1", "tick 1", "scroll -1", "tick 1");
        assertTrue(p.getItemBySlot(EquipmentSlot.HEAD).is(DIAMOND_HELMET) && Equipment.get(p).get(6).is(DIAMOND_HELMET));
        // The use swapped the worn chainmail helmet into the hand. The hand's grid slot 1 now
        // holds it while the diamond helmet stays on in slot 6.
        assertTrue(Equipment.get(p).get(1).is(CHAINMAIL_HELMET));
    }

    @Test
    void equipLoadTierScalesWalkingAndJumping() {
        ServerPlayer p = Kit.fresh(Kit.grid());
        // An empty grid is the FAST tier; its walk and jump are the baseline for the heavier
        // tiers.
        assertEquals(EquipLoad.Tier.FAST, EquipLoad.tier(p));
        double fastWalk = walk(-50), fastJump = jump();
        List<ItemStack> g = Kit.grid();
        g.set(7, of(DIAMOND_CHESTPLATE));
        g.set(8, of(IRON_LEGGINGS));
        Kit.fresh(g);
        assertEquals(EquipLoad.Tier.FAT, EquipLoad.tier(p));
        // The quotient is the FAT walking factor over the FAST one, within 0.01. Changing either
        // speed factor means updating this expected value and the OVER one below.
        assertEquals(0.60 / 1.15, walk(-50) / fastWalk, 0.01);
        // The heavier tier must lower the jump peak by more than 0.1 blocks.
        assertTrue(fastJump > jump() + 0.1);
        g.set(6, of(DIAMOND_HELMET));
        Kit.fresh(g);
        assertEquals(EquipLoad.Tier.OVER, EquipLoad.tier(p));
        assertEquals(0.45 / 1.15, walk(-50) / fastWalk, 0.01);
    }

    /**
     * Teleports to (x, 64, -8) facing yaw 0, which in Minecraft is +z. It holds forward for 10
     * ticks and returns the distance covered along z.
     */
    private static double walk(int x) {
        ServerPlayer p = Play.host().player;
        Play.run("/tp " + x + " 64 -8 0 0", "tick 1");
        double z = p.getZ();
        Play.run("hold forward 10");
        return p.getZ() - z;
    }

    // The highest the player gets in one jump, after a rest for stamina.
    private static double jump() {
        ServerPlayer p = Play.host().player;
        Play.run("/tp -50 64 0 0 0", "tick 40", "hold jump 1");
        double top = 0;
        // The first height sample is taken right after the jump key. Each loop step then runs one
        // tick before the next sample, giving 12 samples in all.
        for (int i = 0; i < 12; i++, Play.run("tick 1")) top = Math.max(top, p.getY() - 64);
        return top;
    }

    @Test
    void wornRingsTakeEffect() {
        ServerPlayer p = Kit.fresh(Kit.grid());
        // A soul sand strip under z -8..-4 at x -55 lies on walk(-55)'s path, which makes the
        // ringless slowed baseline.
        for (int z = -8; z <= -4; z++) Play.run("/setblock -55 63 " + z + " soul_sand");
        Play.run("/setblock -45 64 5 water", "/setblock -45 65 5 water");
        double slowed = walk(-55);
        Play.run("/tp -45 64 5", "tick 60");
        // Sixty ticks in the two stacked water blocks must use up some air when no ring is worn.
        assertTrue(p.getAirSupply() < p.getMaxAirSupply());
        float def = Defense.physicalDefense(p), hp = p.getMaxHealth(), load = EquipLoad.max(p);
        int str = RingEffects.effectiveStats(p).strength();
        List<ItemStack> g = Kit.grid();
        g.set(15, of(VelviZoItems.SOULSTRIDE_RING));
        g.set(16, of(VelviZoItems.TIDAL_RING));
        Kit.fresh(g);
        // With the soulstride ring the same walk must cover 1 / 0.4 = 2.5 times the slowed
        // distance, within 0.05.
        assertEquals(1 / 0.4, walk(-55) / slowed, 0.05);
        Play.run("/tp -45 64 5", "tick 60");
        // The tidal ring keeps the air supply full over the same sixty ticks.
        assertEquals(p.getMaxAirSupply(), p.getAirSupply());
        g.set(15, of(VelviZoItems.VIGOR_RING));
        g.set(16, of(VelviZoItems.GRAVEL_RING));
        Kit.fresh(g);
        // Vigor raises max health by a factor of 1.2 and the gravel ring raises max load by 1.5,
        // both against the ringless values.
        assertEquals(hp * 1.2f, p.getMaxHealth(), 1e-4);
        assertEquals(load * 1.5f, EquipLoad.max(p), 1e-4);
        g.set(15, of(VelviZoItems.IRONSKIN_RING));
        g.set(16, of(VelviZoItems.CHAMPION_RING));
        Kit.fresh(g);
        // Ironskin adds 120 physical defense. Champion adds 5 strength, capped at 99; from 96 on,
        // strength would read 99.
        assertEquals(def + 120, Defense.physicalDefense(p), 1e-4);
        assertEquals(Math.min(99, str + 5), RingEffects.effectiveStats(p).strength());
        // Puts back the grass and air so later tests in this area walk and breathe on plain
        // ground.
        for (int z = -8; z <= -4; z++) Play.run("/setblock -55 63 " + z + " grass_block");
        Play.run("/setblock -45 64 5 air", "/setblock -45 65 5 air");
    }

    @Test
    void slotsTakeOnlyTheirKindAndBadRequestsChangeNothing() {
        // Slot 6 takes helmets and slot 7 does not. Slot 0 refuses a helmet but takes a bow, slot
        // 5 takes food, slot 10 a flask and slot 14 dye. Slot 12 refuses both a sword and a ring,
        // slot 16 takes a ring, and slot 15 refuses an apple. An empty stack is refused everywhere
        // checked.
        assertTrue(Equipment.accepts(6, of(DIAMOND_HELMET)));
        assertFalse(Equipment.accepts(7, of(DIAMOND_HELMET)));
        assertFalse(Equipment.accepts(0, of(DIAMOND_HELMET)));
        assertTrue(Equipment.accepts(0, of(BOW)) && Equipment.accepts(5, of(APPLE)));
        assertTrue(Equipment.accepts(10, VelviZoItems.createFlask(1)) && Equipment.accepts(14, of(YELLOW_DYE)));
        assertFalse(Equipment.accepts(12, of(IRON_SWORD)) || Equipment.accepts(12, of(VelviZoItems.TIDAL_RING)));
        assertTrue(Equipment.accepts(16, of(VelviZoItems.TIDAL_RING)));
        assertFalse(Equipment.accepts(15, of(APPLE)) || Equipment.accepts(3, ItemStack.EMPTY));
        // The server checks what a client asks for: a wrong slot, bag index or kind is refused.
        List<ItemStack> g = Kit.grid();
        g.set(6, of(CHAINMAIL_HELMET));
        ServerPlayer p = Kit.fresh(g);
        Bag.addItem(p, of(DIAMOND_HELMET));
        // Each pair is (grid slot, bag index). 17 and -1 fall outside the grid, bag index 1 is
        // past the one-item bag, slot 7 is the wrong kind for a helmet, and -1 is not a bag index.
        for (int[] bad : new int[][] {{17, 0}, {-1, 0}, {6, 1}, {7, 0}, {8, -1}}) {
            ClientPlayNetworking.send(new EquipActionPayload(bad[0], bad[1]));
        }
        // None of the five requests moved anything: the chainmail stays worn and the diamond
        // helmet stays in the bag.
        assertTrue(Equipment.get(p).get(6).is(CHAINMAIL_HELMET) && Bag.get(p).get(0).is(DIAMOND_HELMET));
        // Equipping over a worn item swaps it into the bag.
        ClientPlayNetworking.send(new EquipActionPayload(6, 0));
        assertTrue(Equipment.get(p).get(6).is(DIAMOND_HELMET) && Bag.get(p).get(0).is(CHAINMAIL_HELMET));
        // The swap puts the old helmet where the new one was taken, so the bag still holds exactly
        // one item.
        assertEquals(1, Bag.get(p).size());
    }

    @Test
    void cycleWrapsEachGroupAndIgnoresOthers() {
        ServerPlayer p = Kit.fresh(Kit.grid());
        // A delta larger than a group, or a negative one, wraps within that group. Group 3 is not
        // one of the selection's three indices, so its call changes nothing.
        Equipment.cycle(p, 0, -1);
        Equipment.cycle(p, 1, 4);
        Equipment.cycle(p, 2, -6);
        Equipment.cycle(p, 3, 1);
        assertEquals(new ActiveSelection(2, 1, 4), Equipment.getActive(p));
    }

    @Test
    void weightsAndTierBounds() {
        // Weights are read per stack: the shield weighs 7, the wooden pickaxe 8 scaled by 0.55,
        // the iron axe 11, the wither blade 5, and food 0.
        assertEquals(7f, EquipLoad.weight(of(SHIELD)));
        assertEquals(8f * 0.55f, EquipLoad.weight(of(WOODEN_PICKAXE)), 1e-4);
        assertEquals(11f, EquipLoad.weight(of(IRON_AXE)));
        assertEquals(5f, EquipLoad.weight(VelviZoItems.createWitherBlade()));
        assertEquals(0f, EquipLoad.weight(of(APPLE)));
        // Max load 50: 15 (0.30), 35 (0.70) and 50 (1.00) are still the lower tier.
        List<ItemStack> g = Kit.grid();
        g.set(0, of(BOW));
        g.set(6, of(CHAINMAIL_HELMET));
        ServerPlayer p = Kit.fresh(g);
        // Bow plus chainmail helmet is the 15-of-50 case, still FAST.
        assertEquals(EquipLoad.Tier.FAST, EquipLoad.tier(p));
        g.set(0, of(SHIELD));
        g.set(6, of(DIAMOND_HELMET));
        Kit.fresh(g);
        // Shield plus diamond helmet is the 35-of-50 case, MEDIUM rather than the next tier.
        assertEquals(EquipLoad.Tier.MEDIUM, EquipLoad.tier(p));
        g.set(0, of(BOW));
        g.set(8, of(IRON_LEGGINGS));
        Kit.fresh(g);
        // Bow, diamond helmet and iron leggings fill the load to exactly 50, which stays FAT
        // rather than OVER.
        assertEquals(EquipLoad.Tier.FAT, EquipLoad.tier(p));
    }
}
