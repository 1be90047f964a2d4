/*
 * Eats one item from the highlighted quick slot of the player's Equipment list. use finds the slot
 * and grants timed FoodBuffs chosen by food kind. It then removes one item from a copied list
 * written back by setList and plays an eating sound. When the highlighted slot holds no food it
 * returns false and changes nothing.
 */
package com.velvizo.item;

import com.velvizo.combat.FoodBuffs;
import com.velvizo.inv.Equipment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public final class FoodConsume {
    private FoodConsume() {}

    /**
     * Buff durations in ticks at 20 per second: meat 1200 (60 s), fruit 800 (40 s), golden carrot
     * 60 s, golden melon 25 s.
     */
    private static final int MEAT = 1200;
    private static final int FRUIT = 800;
    private static final int GOLDEN_CARROT = 60 * 20;
    private static final int GOLDEN_MELON = 25 * 20;

    public static boolean use(ServerPlayer player) {
        int slot = highlightedFoodSlot(player);
        if (slot < 0) return false;
        // Buffs read the stack before spend shrinks it, so the last item in a slot still counts.
        applyBuffs(player, Equipment.get(player).get(slot));
        spend(player, slot);
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.GENERIC_EAT.value(), SoundSource.PLAYERS, 0.8F, 1.0F);
        return true;
    }

    private static void applyBuffs(ServerPlayer p, ItemStack food) {
        // Golden melon and golden carrot are tested before meat, and the first match wins; any
        // food that is neither golden nor meat falls to the stamina-only branch.
        if (VelviZoItems.isGoldenMelon(food)) {
            FoodBuffs.grant(p, FoodBuffs.DEFENSE, GOLDEN_MELON);
            FoodBuffs.grant(p, FoodBuffs.REGEN, GOLDEN_MELON);
            FoodBuffs.grant(p, FoodBuffs.STAMINA, GOLDEN_MELON);
            FoodBuffs.grant(p, FoodBuffs.DAMAGE, GOLDEN_MELON);
        } else if (VelviZoItems.isGoldenCarrot(food)) {
            FoodBuffs.grant(p, FoodBuffs.DEFENSE, GOLDEN_CARROT);
            FoodBuffs.grant(p, FoodBuffs.REGEN, GOLDEN_CARROT);
            FoodBuffs.grant(p, FoodBuffs.STAMINA, GOLDEN_CARROT);
        } else if (VelviZoItems.isMeat(food)) {
            FoodBuffs.grant(p, FoodBuffs.DEFENSE, MEAT);
            FoodBuffs.grant(p, FoodBuffs.REGEN, MEAT);
        } else {
            FoodBuffs.grant(p, FoodBuffs.STAMINA, FRUIT);
        }
    }

    // Quick slots occupy equipment indices 10..14.
    private static int highlightedFoodSlot(ServerPlayer player) {
        int slot = Equipment.QUICK + Equipment.clampIndex(Equipment.getActive(player).quick(), 5);
        ItemStack stack = Equipment.get(player).get(slot);
        return (VelviZoItems.isFood(stack) && stack.getCount() > 0) ? slot : -1;
    }

    private static void spend(ServerPlayer player, int slot) {
        List<ItemStack> eq = deepCopy(Equipment.get(player));
        ItemStack food = eq.get(slot);
        food.shrink(1);
        if (food.isEmpty()) eq.set(slot, ItemStack.EMPTY);
        Equipment.setList(player, eq);
    }

    private static List<ItemStack> deepCopy(List<ItemStack> src) {
        List<ItemStack> out = new ArrayList<>(src.size());
        for (ItemStack s : src) out.add(s.isEmpty() ? ItemStack.EMPTY : s.copy());
        return out;
    }
}
