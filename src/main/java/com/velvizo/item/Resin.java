/*
 * Runs a timed resin application for each player, keyed by UUID in one static map that all methods
 * share. startApply checks that the selected quick slot holds resin and the active right hand
 * holds a melee weapon, adds a movement-speed penalty, plays a sound and starts a countdown. tick
 * must be called every server tick: it counts each entry down, drops players no longer online, and
 * calls finish when the count reaches zero. finish lifts the penalty, checks both conditions
 * again, and only then spends one resin and grants the lightning buff. isApplying lets other code
 * query the map.
 */
package com.velvizo.item;

import com.velvizo.combat.LightningBuff;
import com.velvizo.combat.WeaponStats;
import com.velvizo.inv.Equipment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * Applying Gold Pine Resin from the selected quick slot to the active melee weapon. During the
 * ~1 s channel you are slowed, then one resin is spent and the player gains {@link LightningBuff}.
 */
public final class Resin {
    /**
     * Length of the countdown. tick subtracts one before it tests the value, so the stored 20
     * becomes 19, 18 and so on, and finish runs on the 20th tick call after startApply.
     */
    private static final int APPLY_TICKS = 20;
    /**
     * Used with ADD_MULTIPLIED_TOTAL, so final speed is multiplied by 1 - 0.4 = 0.6. For example,
     * a speed of 0.1 becomes 0.06.
     */
    private static final float SLOW_FRACTION = 0.4F;
    /**
     * The fixed id lets applySlow detect a modifier that is already present and lets removeSlow
     * remove exactly this one.
     */
    private static final Identifier SLOW_ID = Identifier.fromNamespaceAndPath("velvizo", "resin_apply_slow");

    /**
     * Maps each channeling player to the ticks they have left. An entry exists only between
     * startApply and either finish or the player going offline.
     */
    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();

    private Resin() {}

    /**
     * Try to begin channeling Gold Pine Resin. No-op if already channeling, if the selected quick
     * slot holds no resin, or if the active right hand is not a melee weapon.
     */
    public static void startApply(ServerPlayer player) {
        // A second request during a channel is ignored, so the countdown is not reset and the
        // sound does not play twice.
        if (ACTIVE.containsKey(player.getUUID())) return;
        if (highlightedResinSlot(player) < 0) return;
        if (!WeaponStats.isMeleeWeapon(activeRightHand(player))) return;
        applySlow(player);
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.BREWING_STAND_BREW, SoundSource.PLAYERS, 0.7F, 1.3F);
        ACTIVE.put(player.getUUID(), APPLY_TICKS);
    }

    /** Called once per server tick. */
    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        Iterator<Map.Entry<UUID, Integer>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            // A player who is no longer on the player list gets null here. Their entry is dropped
            // without calling finish, so no resin is spent.
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            if (player == null) {
                it.remove();
                continue;
            }
            int t = entry.getValue() - 1;
            if (t > 0) {
                entry.setValue(t);
                continue;
            }
            finish(player);
            it.remove();
        }
    }

    /**
     * The penalty is removed before the checks, so the player is not left slowed when the
     * application fails.
     */
    private static void finish(ServerPlayer player) {
        removeSlow(player);
        // The quick slot or weapon may have changed during the channel. In that case the channel
        // ends with no cost and no buff.
        if (highlightedResinSlot(player) < 0 || !WeaponStats.isMeleeWeapon(activeRightHand(player))) {
            return;
        }
        spendCharge(player);
        LightningBuff.set(player, LightningBuff.DURATION);
        if (player.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                    player.getX(), player.getY() + 1.0, player.getZ(), 24, 0.4, 0.6, 0.4, 0.12);
            level.playSound(null, player.blockPosition(),
                    SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 0.5F, 1.6F);
        }
    }

    public static boolean isApplying(UUID id) {
        return ACTIVE.containsKey(id);
    }

    /**
     * Returns the absolute equipment slot: the QUICK base plus the active quick index passed
     * through clampIndex with 5. Returns -1 when that slot does not hold resin with a count above
     * zero.
     */
    private static int highlightedResinSlot(ServerPlayer player) {
        int slot = Equipment.QUICK + Equipment.clampIndex(Equipment.getActive(player).quick(), 5);
        ItemStack s = Equipment.get(player).get(slot);
        return VelviZoItems.isGoldPineResin(s) && s.getCount() > 0 ? slot : -1;
    }

    private static ItemStack activeRightHand(ServerPlayer player) {
        int slot = Equipment.RIGHT_HAND + Equipment.clampIndex(Equipment.getActive(player).rightHand(), 3);
        return Equipment.get(player).get(slot);
    }

    private static void spendCharge(ServerPlayer player) {
        int slot = highlightedResinSlot(player);
        if (slot < 0) return;
        // Works on a copy and writes it back through setList, so the stored stack is never shrunk
        // in place.
        List<ItemStack> eq = deepCopy(Equipment.get(player));
        ItemStack s = eq.get(slot);
        s.shrink(1);
        // Spending the last resin, for example a count of 1 going to 0, stores ItemStack.EMPTY in
        // that slot.
        if (s.isEmpty()) eq.set(slot, ItemStack.EMPTY);
        Equipment.setList(player, eq);
    }

    private static List<ItemStack> deepCopy(List<ItemStack> src) {
        List<ItemStack> out = new ArrayList<>(src.size());
        // Empty entries reuse ItemStack.EMPTY. Every other entry is copied, so shrinking the copy
        // leaves the original stack alone until setList.
        for (ItemStack s : src) out.add(s.isEmpty() ? ItemStack.EMPTY : s.copy());
        return out;
    }

    private static void applySlow(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        // Skips the add when the player has no speed attribute or the modifier is already there,
        // which avoids a duplicate under the same id.
        if (speed == null || speed.hasModifier(SLOW_ID)) return;
        speed.addTransientModifier(new AttributeModifier(SLOW_ID, -SLOW_FRACTION,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    private static void removeSlow(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.removeModifier(SLOW_ID);
    }
}
