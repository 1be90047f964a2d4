/*
 * Runs a timed healing drink for a flask kept in the quick slots of the player's Equipment list.
 * startDrink admits a hurt player who has a charged flask highlighted, slows them and records a
 * 32-tick countdown in the shared ACTIVE map. tick is called once per server tick; it counts that
 * down and then calls finish, which spends a charge, heals and lifts the slow. The other helpers
 * edit a copied list and store it back with Equipment.setList.
 */
package com.velvizo.item;

import com.velvizo.dev.DevMode;
import com.velvizo.inv.Equipment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class Estus {
    private Estus() {}

    public static final int START_CHARGES = 5;
    /**
     * Fraction of max health restored per drink, e.g. 20 max health heals 8; the 40% tooltip text
     * in ItemLore is written separately and must be kept in step.
     */
    public static final float HEAL_FRACTION = 0.40F;
    private static final int DRINK_TICKS = 32;
    private static final float SLOW_FRACTION = 0.40F;

    private static final Identifier SLOW_ID = Identifier.fromNamespaceAndPath("velvizo", "estus_drink_slow");

    /**
     * Maps players who are mid-drink to their remaining ticks, shared across all players; an entry
     * ends with its countdown or when the player leaves the player list.
     */
    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();

    public static void startDrink(ServerPlayer player) {
        // A repeat request mid-drink is ignored, so one drink cannot be restarted or stacked.
        if (ACTIVE.containsKey(player.getUUID())) return;
        if (player.getHealth() >= player.getMaxHealth()) return;
        if (highlightedFlaskSlot(player) < 0) return;

        applySlow(player);
        if (!DevMode.isOn(player)) {
            // When DevMode.isOn is false, the offhand is overwritten with a one-count flask and
            // its use begins, so the vanilla use action runs beside the countdown until finish
            // stops it.
            player.setItemSlot(EquipmentSlot.OFFHAND, VelviZoItems.createFlask(1));
            player.startUsingItem(InteractionHand.OFF_HAND);
        }
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.GENERIC_DRINK.value(), SoundSource.PLAYERS, 0.8F, 1.0F);
        ACTIVE.put(player.getUUID(), DRINK_TICKS);
    }

    /**
     * A stored 32 becomes 31 on the first call and reaches 0 on the 32nd, when finish runs.
     * Entries for players no longer on the player list are dropped without healing. Removal goes
     * through the iterator to avoid concurrent modification of the map.
     */
    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        Iterator<Map.Entry<UUID, Integer>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> e = it.next();
            ServerPlayer player = server.getPlayerList().getPlayer(e.getKey());
            if (player == null) { it.remove(); continue; }
            int t = e.getValue() - 1;
            if (t > 0) {
                e.setValue(t);
            } else {
                finish(player);
                it.remove();
            }
        }
    }

    private static void finish(ServerPlayer player) {
        // spendCharge looks the slot up again, so the charge comes from whichever quick slot is
        // highlighted when the drink ends.
        if (!DevMode.isOn(player)) player.stopUsingItem();
        spendCharge(player);
        player.heal(player.getMaxHealth() * HEAL_FRACTION);
        removeSlow(player);
        Equipment.markDirty(player);
    }

    public static boolean isDrinking(ServerPlayer player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    public static boolean isDrinking(UUID uuid) {
        return ACTIVE.containsKey(uuid);
    }

    // Quick slots occupy equipment indices 10..14.
    private static int highlightedFlaskSlot(ServerPlayer player) {
        // Adds the clamped active quick index to QUICK; returns that slot only if it holds a flask
        // with a positive count, else -1.
        int slot = Equipment.QUICK + Equipment.clampIndex(Equipment.getActive(player).quick(), 5);
        return isCharged(Equipment.get(player).get(slot)) ? slot : -1;
    }

    private static boolean isCharged(ItemStack stack) {
        return VelviZoItems.isEstus(stack) && stack.getCount() > 0;
    }

    private static void spendCharge(ServerPlayer player) {
        int slot = highlightedFlaskSlot(player);
        if (slot < 0) return;
        // Edits a copy that setList writes back, so the stored list is never changed in place; a
        // flask shrunk to zero becomes EMPTY.
        List<ItemStack> eq = deepCopy(Equipment.get(player));
        ItemStack flask = eq.get(slot);
        flask.shrink(1);
        if (flask.isEmpty()) eq.set(slot, ItemStack.EMPTY);
        Equipment.setList(player, eq);
    }

    /**
     * Grants a fresh 5-charge flask only when the quick slots hold zero charges in total; true
     * means one was granted.
     */
    public static boolean grantIfMissing(ServerPlayer player) {
        stripVanillaFlasks(player);
        if (countQuickCharges(player) <= 0) {
            placeInQuickSlot(player, VelviZoItems.createFlask(START_CHARGES));
            return true;
        }
        return false;
    }

    /**
     * Only the first flask in the quick range is reset; with none there, a new flask is placed
     * instead.
     */
    public static void refill(ServerPlayer player) {
        List<ItemStack> eq = deepCopy(Equipment.get(player));
        for (int i = Equipment.QUICK; i < Equipment.RING; i++) {
            if (VelviZoItems.isEstus(eq.get(i))) {
                eq.get(i).setCount(START_CHARGES);
                Equipment.setList(player, eq);
                return;
            }
        }
        placeInQuickSlot(player, VelviZoItems.createFlask(START_CHARGES));
    }

    /**
     * With every quick slot occupied the loop never breaks, so the flask overwrites whatever sits
     * in the first quick slot.
     */
    private static void placeInQuickSlot(ServerPlayer player, ItemStack flask) {
        List<ItemStack> eq = deepCopy(Equipment.get(player));
        int target = Equipment.QUICK;
        for (int i = Equipment.QUICK; i < Equipment.RING; i++) {
            if (eq.get(i).isEmpty()) { target = i; break; }
        }
        eq.set(target, flask);
        Equipment.setList(player, eq);
        Equipment.markDirty(player);
    }

    /**
     * Sums counts over every flask in the quick range, e.g. flasks of 2 and 3 give 5.
     */
    private static int countQuickCharges(ServerPlayer player) {
        List<ItemStack> eq = Equipment.get(player);
        int total = 0;
        for (int i = Equipment.QUICK; i < Equipment.RING; i++) {
            if (VelviZoItems.isEstus(eq.get(i))) total += eq.get(i).getCount();
        }
        return total;
    }

    private static void stripVanillaFlasks(ServerPlayer player) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (VelviZoItems.isEstus(s)) inv.setItem(i, ItemStack.EMPTY);
        }
    }

    private static List<ItemStack> deepCopy(List<ItemStack> src) {
        List<ItemStack> out = new ArrayList<>(src.size());
        for (ItemStack s : src) out.add(s.isEmpty() ? ItemStack.EMPTY : s.copy());
        return out;
    }

    /**
     * The -0.40 ADD_MULTIPLIED_TOTAL modifier scales final speed by 0.6, e.g. 0.1 to 0.06; the id
     * check keeps the same id from being added twice.
     */
    private static void applySlow(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null || speed.hasModifier(SLOW_ID)) return;
        speed.addTransientModifier(new AttributeModifier(SLOW_ID, -SLOW_FRACTION, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    private static void removeSlow(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.removeModifier(SLOW_ID);
    }
}
