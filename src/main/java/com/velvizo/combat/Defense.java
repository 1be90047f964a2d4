package com.velvizo.combat;

import com.velvizo.inv.RingEffects;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Thin damage layer over what the reducer already computes:
 *
 * <ol>
 *   <li><b>Base defense</b>: {@code 25 + 2·Vit + 0.5·Str + 0.33·End} (above 10).</li>
 *   <li><b>Armor strength</b>: per {@link #ARMOR_SLOTS} piece, material defense
 *       times a per-slot weight. The total is then folded into the damage
 *       curve in {@link #afterArmor}.</li>
 * </ol>
 */
public final class Defense {

    private Defense() {}

    // Base defense weights — how much each stat contributes before gear.
    private static final float BASE     = 25f;
    private static final float VIT_DEF  = 2.0f;
    private static final float STR_DEF  = 0.5f;
    private static final float END_DEF  = 0.33333334f;

    /* ===================================================================== *
     *  Public API
     * ===================================================================== */

    /** Armor slots counted for defense; each piece is scaled by {@link #slotWeight}. */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private static float slotWeight(EquipmentSlot slot) {
        return switch (slot) {
            case CHEST -> 1.40f;
            case LEGS  -> 1.20f;
            case HEAD  -> 0.90f;
            case FEET  -> 0.80f;
            // Non-armor slots weigh 0, so pieceDefense gives 0 for an equippable that goes into a
            // hand or body slot.
            default    -> 0.0f;
        };
    }

    /** Per-piece armor raw weight by material name. */
    private static float materialDefense(String id) {
        // The first substring match on the item path wins, so order matters when a path could hold
        // two names. Any other non-empty item found in an armor slot gets the 46 fallback.
        if (id.contains("netherite"))   return 30f + 24f * 4f;   // 126 base
        if (id.contains("diamond"))     return 24f + 18f * 4f;   // 96
        if (id.contains("turtle"))      return 52f;
        if (id.contains("iron"))        return 18f + 12f * 4f;   // 66
        if (id.contains("chainmail"))   return 12f + 8f  * 4f;   // 44
        if (id.contains("copper"))      return 8f  + 6f  * 4f;   // 32
        if (id.contains("golden") || id.contains("gold")) return 6f + 6f * 4f; // 30
        if (id.contains("leather"))     return 6f  + 4.5f* 4f;   // 24
        return 46f;                                                // fallback (modded)
    }

    private static String id(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    /** Base stat-driven defense — the floor every player stands on regardless of gear. */
    public static float baseDefense(Player player) {
        PlayerStats st = Stats.getOrDefault(player);
        final int statFloor = 10;
        // Only points above 10 count. Example: Vit 20, Str 14 and End 16 give 25 + 20 + 2 + 2 =
        // 49.
        float v = Math.max(0, st.vitality()  - statFloor) * VIT_DEF;
        float s = Math.max(0, st.strength()  - statFloor) * STR_DEF;
        float e = Math.max(0, st.endurance() - statFloor) * END_DEF;
        return BASE + v + s + e;
    }

    /** Total physical defense = base + weighted armor (+ equipped-ring flat). */
    public static float physicalDefense(Player player) {
        float def = baseDefense(player);
        for (EquipmentSlot es : ARMOR_SLOTS) {
            ItemStack s = player.getItemBySlot(es);
            if (s.isEmpty()) continue;
            // Example: a netherite chestplate adds 126 × 1.4 = 176.4.
            def += materialDefense(id(s)) * slotWeight(es);
        }
        // Defense rings (flat).
        def += RingEffects.bonusDefense(player);
        return def;
    }

    /**
     * Single-piece defense: what this one piece contributes, weighted by the
     * slot it equips into.
     */
    public static float pieceDefense(ItemStack stack) {
        if (stack.isEmpty()) return 0f;
        Equippable eq = stack.get(DataComponents.EQUIPPABLE);
        if (eq == null) return 0f;
        return materialDefense(id(stack)) * slotWeight(eq.slot());
    }

    /**
     * <b>Deterministic</b> armor mitigation: a piecewise quadratic curve of the
     * damage-to-defense ratio. Same inputs always give same output; the curve
     * passes the anchors ({@code r = 0.125, 1, 2.5, 8} → 10 / 40 / 70 / 90%
     * of the damage kept) and stays at 90% beyond them.
     */
    public static float afterArmor(float mcDamage, float defenseDisplay) {
        // Zero or negative damage passes through unchanged.
        if (mcDamage <= 0f) return mcDamage;
        // Defense display is scaled by 1/50 and floored at 0.5, so any defense under 25 mitigates
        // like 25.
        float defMc = Math.max(0.5f, defenseDisplay / 50f);
        float r = mcDamage / defMc;
        double mult;
        // Adjacent branches give equal values at each anchor, so the curve has no jumps. Example:
        // 10 damage against 100 defense gives defMc 2, r 5 and mult ≈ 0.84, so 8.4 damage is kept.
        if      (r <= 0.125) mult = 0.10;
        else if (r <= 1.0)   mult = 0.39183673469387753 * sq(r - 0.125) + 0.1;
        else if (r <= 2.5)   mult = -0.13333333333333333 * sq(r - 2.5) + 0.7;
        else if (r <= 8.0)   mult = -0.006611570247933885 * sq(r - 8.0) + 0.9;
        else                 mult = 0.90;
        return (float)(mcDamage * mult);
    }

    private static double sq(double x) { return x * x; }
}
