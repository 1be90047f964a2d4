package com.velvizo.combat;

import com.velvizo.inv.RingEffects;
import com.velvizo.item.VelviZoItems;
import com.velvizo.stats.PlayerStats;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Parameter scaling for melee weapons: attack rating grows with effective
 *  strength/dexterity up to a cap, behind requirements — under-stat use is still
 *  wielded, but at half the base damage and with no scaling bonus. Grades S–E;
 *  profiles are mapped onto the tool progression by material tier. */
public final class WeaponStats {
    private WeaponStats() {}

    private static final float UNMET_PENALTY = 0.5f;

    /** Base damage, scaling grades and stat requirements of a weapon. */
    public record Profile(float base, char strGrade, char dexGrade, int reqStr, int reqDex) {}

    /** Coefficient for a grade. */
    public static float coef(char grade) {
        return switch (grade) {
            case 'S' -> 1.60f;
            case 'A' -> 1.15f;
            case 'B' -> 0.85f;
            case 'C' -> 0.60f;
            case 'D' -> 0.35f;
            case 'E' -> 0.15f;
            // Unknown grade letters scale nothing.
            default -> 0.00f;
        };
    }

    /** Parameter bonus: fraction of a coefficient gained for a stat level.
     *  Piecewise linear through the breakpoints level 10→0.05, 20→0.40, 40→0.85,
     *  99→1.00. Flat beyond 99. */
    public static float paramBonus(int lvl) {
        // Example: level 30 gives 0.40 + 0.45 × 10/20 = 0.625. The result is continuous at each
        // breakpoint, and level 99 gives 1.00 through either branch.
        if (lvl <= 1) return 0f;
        if (lvl <= 10) return lerp(lvl, 1, 10, 0.00f, 0.05f);
        if (lvl <= 20) return lerp(lvl, 10, 20, 0.05f, 0.40f);
        if (lvl <= 40) return lerp(lvl, 20, 40, 0.40f, 0.85f);
        if (lvl < 99) return lerp(lvl, 40, 99, 0.85f, 1.00f);
        return 1.00f;
    }

    private static float lerp(int x, int x0, int x1, float y0, float y1) {
        return y0 + (y1 - y0) * (x - x0) / (x1 - x0);
    }

    public static boolean isMeleeWeapon(ItemStack stack) {
        return profile(stack) != null;
    }

    public static boolean meetsRequirements(ItemStack stack, Player player) {
        Profile p = profile(stack);
        // Items without a profile never block use.
        if (p == null) return true;
        PlayerStats st = RingEffects.effectiveStats(player);
        return st.strength() >= p.reqStr && st.dexterity() >= p.reqDex;
    }

    /** Effective Attack Rating for a weapon item — base + scaling bonus, or base at
     *  half-rate for under-stat use. Non-weapons are 0. */
    public static float attackRating(ItemStack stack, Player player) {
        Profile p = profile(stack);
        if (p == null) return 0f;
        PlayerStats st = RingEffects.effectiveStats(player);
        if (st.strength() < p.reqStr || st.dexterity() < p.reqDex) {
            // Example: base 6 with requirements unmet gives AR 3.0, displayed as 150.
            return p.base * UNMET_PENALTY;
        }
        // Mixed-scaling weapons sum both contributions through the parameter-bonus curve.
        float str = p.base * coef(p.strGrade) * paramBonus(st.strength());
        float dex = p.base * coef(p.dexGrade) * paramBonus(st.dexterity());
        return p.base + str + dex;
    }

    /** The scaling bonus above the weapon's base. 0 for non-weapons and
     *  unmet-requirement use. */
    public static float scalingBonus(ItemStack stack, Player player) {
        Profile p = profile(stack);
        if (p == null) return 0f;
        // The guard keeps this at 0 instead of the negative -base/2 that attackRating - base would
        // give under unmet requirements.
        return meetsRequirements(stack, player) ? attackRating(stack, player) - p.base : 0f;
    }

    /** Tooltip-scale damage from Attack Rating: 6.0 AR → 300. */
    private static final float DISPLAY_PER_RATING = 50f;

    public static int displayDamage(ItemStack stack, Player player) {
        return Math.round(attackRating(stack, player) * DISPLAY_PER_RATING);
    }

    /** Display-scale weapon base (no scaling bonus). */
    public static int displayBase(ItemStack stack) {
        Profile p = profile(stack);
        return p == null ? 0 : Math.round(p.base * DISPLAY_PER_RATING);
    }

    /** Display-scale scaling bonus only (0 for unmet-requirement use). */
    public static int displayScalingBonus(ItemStack stack, Player player) {
        return Math.round(scalingBonus(stack, player) * DISPLAY_PER_RATING);
    }

    // --- profile table ---

    private static int material(String id) {
        // This is substring matching, so the first hit wins and netherite is tested first. Copper
        // maps to 6, outside tier order. An id with no known material gives -1, which every
        // table's default maps to the iron profile.
        if (id.contains("netherite")) return 5;
        if (id.contains("diamond")) return 4;
        if (id.contains("copper")) return 6;
        if (id.contains("iron")) return 3;
        if (id.contains("stone")) return 2;
        if (id.contains("gold")) return 1;
        if (id.contains("wood")) return 0;
        return -1;
    }

    public static Profile profile(ItemStack stack) {
        if (stack.isEmpty()) return null;
        // The Soul Blade has a fixed profile outside the material table.
        if (VelviZoItems.isWitherBlade(stack)) {
            return new Profile(6.0f, 'S', 'S', 14, 10);
        }
        // Only the path is used, so an item from any namespace whose name contains these words
        // gets the matching profile.
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        int m = material(id);

        // This must come before the axe check, because "pickaxe" contains "axe".
        if (id.contains("pickaxe")) return pickaxe(m);
        if (id.contains("axe")) return axe(m);
        if (id.contains("shovel")) return shovel(m);
        if (id.contains("hoe")) return new Profile(1.0f, 'E', 'D', 8, 13);
        if (id.contains("sword")) return sword(m);
        if (id.contains("trident")) return new Profile(9.0f, 'D', 'C', 14, 18);
        if (id.contains("mace")) return new Profile(6.0f, 'A', 'E', 27, 9);
        // Other items with a weapon or tool component use the fallback profile;
        // plain blocks and items fall through.
        if (stack.has(DataComponents.WEAPON) || stack.has(DataComponents.TOOL)) {
            // Tools and weapons whose names match no family get this generic profile.
            return new Profile(4.0f, 'C', 'C', 12, 12);
        }
        return null;
    }

    private static Profile sword(int m) {
        return switch (m) {
            case 5 -> new Profile(8.0f, 'B', 'A', 26, 21);   // Netherite
            case 4 -> new Profile(7.0f, 'D', 'D', 20, 17);   // Diamond
            case 6 -> new Profile(5.0f, 'C', 'C', 11, 10);   // Copper
            case 3 -> new Profile(6.0f, 'D', 'C', 15, 12);   // Iron
            case 2 -> new Profile(5.0f, 'D', 'C', 12, 11);   // Stone
            case 1 -> new Profile(4.0f, 'E', 'C', 8, 12);    // Gold
            case 0 -> new Profile(4.0f, 'E', 'E', 9, 9);     // Wood
            default -> new Profile(6.0f, 'D', 'C', 15, 12);
        };
    }

    private static Profile axe(int m) {
        return switch (m) {
            case 5 -> new Profile(10.0f, 'S', 'E', 38, 10);  // Netherite
            case 4 -> new Profile(9.0f, 'D', 'E', 30, 9);    // Diamond
            case 6 -> new Profile(9.0f, 'A', 'E', 22, 8);    // Copper    — same as iron
            case 3 -> new Profile(9.0f, 'A', 'E', 22, 8);    // Iron
            case 2 -> new Profile(9.0f, 'A', 'E', 17, 7);    // Stone
            case 1 -> new Profile(7.0f, 'C', 'E', 11, 6);    // Gold
            case 0 -> new Profile(7.0f, 'E', 'E', 12, 6);    // Wood
            default -> new Profile(9.0f, 'A', 'E', 22, 8);
        };
    }

    private static Profile pickaxe(int m) {
        return switch (m) {
            case 5 -> new Profile(6.0f, 'B', 'E', 34, 9);    // Netherite
            case 4 -> new Profile(5.0f, 'D', 'E', 30, 8);    // Diamond
            case 6 -> new Profile(4.0f, 'C', 'E', 22, 8);    // Copper    — same as iron
            case 3 -> new Profile(4.0f, 'C', 'E', 22, 8);    // Iron
            case 2 -> new Profile(3.0f, 'D', 'E', 17, 6);    // Stone
            case 1 -> new Profile(2.0f, 'D', 'E', 12, 6);    // Gold
            case 0 -> new Profile(2.0f, 'E', 'E', 12, 6);    // Wood
            default -> new Profile(4.0f, 'C', 'E', 22, 8);
        };
    }

    private static Profile shovel(int m) {
        return switch (m) {
            case 5 -> new Profile(6.0f, 'D', 'E', 26, 7);    // Netherite
            case 4 -> new Profile(5.0f, 'E', 'E', 22, 6);    // Diamond
            case 6 -> new Profile(4.0f, 'D', 'E', 16, 6);    // Copper    — same as iron
            case 3 -> new Profile(4.0f, 'D', 'E', 16, 6);    // Iron
            case 2 -> new Profile(3.0f, 'D', 'E', 13, 6);    // Stone
            case 1 -> new Profile(2.0f, 'D', 'E', 10, 6);    // Gold
            case 0 -> new Profile(2.0f, 'E', 'E', 10, 6);    // Wood
            default -> new Profile(4.0f, 'D', 'E', 16, 6);
        };
    }
}
