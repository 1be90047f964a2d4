package com.velvizo.inv;

import com.velvizo.dev.DevMode;
import com.velvizo.item.VelviZoItems;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Equip Load, carry-weight of the hand and armor slots. Each equipped item has a
 * weight; the total, divided by the max equip load (scaled by the Gravel Ring),
 * gives four tiers:
 *
 *   FAST  (≤30%)  +15% movement speed
 *   MEDIUM(≤70%)  no speed change
 *   FAT   (≤100%) move factor 0.6
 *   OVER  (>100%) move factor 0.45
 *
 * The Wither Blade is the outlier: a fixed weight of 5.
 */
public final class EquipLoad {
    private EquipLoad() {}

    public enum Tier { FAST, MEDIUM, FAT, OVER }

    public static float current(Player player) {
        List<ItemStack> eq = Equipment.get(player);
        float total = 0f;
        // Sums slots 0..9: all six hand slots, including hand items that aren't currently shown,
        // plus the four armor slots. Quick items and rings add nothing.
        for (int i = 0; i < Equipment.QUICK; i++) total += weight(eq.get(i));
        return total;
    }

    /** Capacity = stat max load × ring multiplier (Gravel Ring). */
    public static float max(Player player) {
        return Stats.getOrDefault(player).maxEquipLoad() * RingEffects.equipLoadMultiplier(player);
    }

    public static float fraction(Player player) {
        float m = max(player);
        // A zero or negative capacity counts as exactly full, which lands in FAT.
        return m <= 0 ? 1f : current(player) / m;
    }

    public static Tier tier(Player player) {
        float f = fraction(player);
        // Bounds are inclusive, so a fraction of exactly 0.30 is still FAST. Example: a load of 26
        // over a max of 50 is 0.52, which is MEDIUM.
        if (f <= 0.30f) return Tier.FAST;
        if (f <= 0.70f) return Tier.MEDIUM;
        if (f <= 1.00f) return Tier.FAT;
        return Tier.OVER;
    }

    /** Movement-speed multiplier for the current tier. */
    public static float moveFactor(Player player) {
        return switch (tier(player)) {
            // FAST returns 1.00 here; its +15% comes separately from tickSpeedBonus as an
            // attribute modifier.
            case FAST -> 1.00f;
            case MEDIUM -> 1.00f;
            case FAT -> 0.60f;
            case OVER -> 0.45f;
        };
    }

    private static final Identifier FAST_SPEED_ID =
            Identifier.fromNamespaceAndPath("velvizo", "fast_load_speed");
    private static final double FAST_SPEED_BONUS = 0.15; // +15% movement speed in the FAST tier

    /** Speed reward for playing light: +15% movement while in the FAST tier
     *  (≤30% load). Not applied while dev mode is on. */
    public static void tickSpeedBonus(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        // The modifier is added or removed only when the state changes, so it is never stacked. It
        // is transient, so it isn't saved and this tick re-adds it.
        boolean shouldHave = EquipLoad.tier(player) == EquipLoad.Tier.FAST && !DevMode.isOn(player);
        boolean has = speed.hasModifier(FAST_SPEED_ID);
        if (shouldHave && !has) {
            speed.addTransientModifier(new AttributeModifier(FAST_SPEED_ID,
                    FAST_SPEED_BONUS, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (!shouldHave && has) {
            speed.removeModifier(FAST_SPEED_ID);
        }
    }

    /** Per-item weight, 0 for non-gear. */
    public static float weight(ItemStack stack) {
        if (stack.isEmpty()) return 0f;
        // Checked first so its fixed weight wins over any armor or tool match.
        if (VelviZoItems.isWitherBlade(stack)) return 5f;

        Equippable eq = stack.get(DataComponents.EQUIPPABLE);
        // Any item equippable to a body slot counts as armor, so names matching no material fall
        // to the default of 14.
        if (eq != null && isArmor(eq.slot())) return armorWeight(id(stack));

        if (stack.has(DataComponents.TOOL) || stack.has(DataComponents.WEAPON)
                || isWeapon(id(stack))) {
            return weaponWeight(id(stack));
        }
        return 0f;
    }

    private static boolean isArmor(EquipmentSlot s) {
        return s == EquipmentSlot.HEAD || s == EquipmentSlot.CHEST
                || s == EquipmentSlot.LEGS || s == EquipmentSlot.FEET;
    }

    private static String id(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    private static boolean isWeapon(String id) {
        return id.contains("sword") || id.endsWith("bow") || id.contains("trident")
                || id.contains("mace") || id.contains("shield")
                || id.contains("fishing_rod") || id.contains("shears")
                || id.contains("flint_and_steel") || id.contains("brush");
    }

    // --- armor ---
    private static float armorWeight(String id) {
        if (id.contains("leather")) return 5.5f;
        if (id.contains("chainmail")) return 11f;
        if (id.contains("gold")) return 10.5f;
        if (id.contains("turtle")) return 16f;
        if (id.contains("iron")) return 18f;
        if (id.contains("diamond")) return 28f;
        if (id.contains("netherite")) return 31f;
        return 14f; // other armor
    }

    // --- weapons, tools + shields ---
    private static float weaponWeight(String id) {
        // Example: a netherite sword weighs 8 × 1.7 = 13.6, and a wooden one 8 × 0.55 = 4.4.
        return baseWeaponWeight(id) * materialFactor(id);
    }

    private static float baseWeaponWeight(String id) {
        // Order matters: substring tests would find "bow" inside "crossbow" and "axe" inside
        // "pickaxe", so the longer names come first.
        if (id.contains("crossbow")) return 7f;
        if (id.endsWith("bow")) return 4f;
        if (id.contains("pickaxe")) return 8f;
        if (id.contains("axe")) return 11f;
        if (id.contains("shovel")) return 6f;
        if (id.contains("hoe")) return 4f;
        if (id.contains("sword")) return 8f;
        if (id.contains("trident")) return 12f;
        if (id.contains("mace")) return 20f;
        if (id.contains("shield")) return 7f;
        if (id.contains("fishing_rod") || id.contains("shears")
                || id.contains("flint_and_steel") || id.contains("brush")) return 2f;
        return 6f;
    }

    // material scaling so Netherite reads heavy, wood reads light
    private static float materialFactor(String id) {
        if (id.contains("netherite")) return 1.7f;
        if (id.contains("diamond")) return 1.3f;
        if (id.contains("golden") || id.contains("gold")) return 0.75f;
        if (id.contains("stone")) return 0.8f;
        if (id.contains("wood")) return 0.55f;
        return 1.0f; // everything else
    }
}
