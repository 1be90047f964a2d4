package com.velvizo.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * "Full gold armor calms the piglins". When a player wears a complete set of golden
 * armor, every server tick any piglin within 24 blocks that is targeting or angry at
 * that player has its target, attack-target memory and anger memory cleared.
 */
public final class Piglins {
    private Piglins() {}

    public static boolean isFullGold(Player p) {
        return isGold(p.getItemBySlot(EquipmentSlot.HEAD))
                && isGold(p.getItemBySlot(EquipmentSlot.CHEST))
                && isGold(p.getItemBySlot(EquipmentSlot.LEGS))
                && isGold(p.getItemBySlot(EquipmentSlot.FEET));
    }

    private static boolean isGold(ItemStack s) {
        // Matches by registry id path, so any item whose id contains "golden" counts, not just
        // armor pieces. An empty slot always fails.
        return !s.isEmpty() && BuiltInRegistries.ITEM.getKey(s.getItem()).getPath().contains("golden");
    }

    public static void tick(ServerPlayer player) {
        if (!isFullGold(player)) return;

        UUID id = player.getUUID();
        List<AbstractPiglin> piglins = player.level().getEntitiesOfClass(
                AbstractPiglin.class, player.getBoundingBox().inflate(24.0D));
        for (AbstractPiglin p : piglins) {
            // Each check compares against this player only, so piglins hostile to someone else
            // keep their target.
            if (p.getTarget() == player) {
                p.setTarget(null);
            }
            if (p.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET)
                    .filter(t -> t == player).isPresent()) {
                p.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            }
            // ANGRY_AT holds a UUID rather than an entity, so it is compared with the player's id.
            if (p.getBrain().getMemory(MemoryModuleType.ANGRY_AT)
                    .filter(id::equals).isPresent()) {
                p.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
            }
        }
    }
}
