package com.velvizo.inv;

import com.velvizo.item.VelviZoItems;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Ring effects. Rings sit in equipment slots {@link Equipment#RING}
 * through {@code RING + RING_COUNT - 1}; a ring only works while it's worn.
 * Most effects are read on demand via {@link #isWorn} / {@link #effectiveStats} /
 * {@link #bonusDefense}; the passive ones (Vigor, Tidal) are applied in {@link #tick}.
 */
public final class RingEffects {
    private RingEffects() {}

    private static final Identifier VIGOR_HP_ID =
            Identifier.fromNamespaceAndPath("velvizo", "vigor_ring_hp");
    private static final double VIGOR_HP_BONUS = 0.20; // +20% max HP

    /** Whether {@code ring} is currently worn in either ring slot. */
    public static boolean isWorn(Player player, Item ring) {
        List<ItemStack> e = Equipment.get(player);
        // Checks both ring slots, so wearing the same ring twice gives no extra effect.
        for (int i = Equipment.RING; i < Equipment.RING + Equipment.RING_COUNT; i++) {
            ItemStack s = e.get(i);
            if (!s.isEmpty() && s.getItem() == ring) return true;
        }
        return false;
    }

    // -- Effects read on demand. -----------------------------------

    private static final float GRAVEL_LOAD_MULT = 1.5f;
    private static final float IRONSKIN_DEFENSE = 120f;
    private static final int CHAMPION_STAT_BONUS = 5;

    /** Equip-load multiplier from worn rings: the Gravel Ring raises capacity. */
    public static float equipLoadMultiplier(Player player) {
        // Example: a max load of 60 becomes 90 with the Gravel Ring.
        return isWorn(player, VelviZoItems.GRAVEL_RING) ? GRAVEL_LOAD_MULT : 1f;
    }

    /** Ironskin Ring: flat bonus defense while worn. */
    public static float bonusDefense(Player player) {
        return isWorn(player, VelviZoItems.IRONSKIN_RING) ? IRONSKIN_DEFENSE : 0f;
    }

    /** Champion Ring: +STR while worn. */
    public static int bonusStrength(Player player) {
        return isWorn(player, VelviZoItems.CHAMPION_RING) ? CHAMPION_STAT_BONUS : 0;
    }

    /** Champion Ring: +DEX while worn. */
    public static int bonusDexterity(Player player) {
        return isWorn(player, VelviZoItems.CHAMPION_RING) ? CHAMPION_STAT_BONUS : 0;
    }

    /**
     * Stats with worn-ring STR/DEX bonuses folded in, clamped to the 99 cap.
     * Computed only, never written back.
     */
    public static PlayerStats effectiveStats(Player player) {
        PlayerStats base = Stats.getOrDefault(player);
        // The bonus shrinks to fit the cap and never goes negative: STR 97 gets +2, and STR 99 or
        // above gets nothing.
        int dStr = Math.max(0, Math.min(bonusStrength(player), 99 - base.strength()));
        int dDex = Math.max(0, Math.min(bonusDexterity(player), 99 - base.dexterity()));
        // Returns the stored stats object itself when no bonus applies.
        if (dStr == 0 && dDex == 0) return base;
        // Only the clamped STR and DEX deltas are passed as non-zero.
        return base.applyLevelUp(0, 0, dStr, dDex, 0L);
    }

    /** Advance ring effects each tick: keep breath topped up for the Tidal
     *  Ring; apply/remove the Vigor Ring's max-HP bonus to match what's worn. */
    public static void tick(Player player) {
        // Tidal Ring: top the breath bar up every tick it's worn.
        if (isWorn(player, VelviZoItems.TIDAL_RING)) {
            int maxAir = player.getMaxAirSupply();
            // Runs before the MAX_HEALTH null check, so breath still refills when that attribute
            // is missing.
            if (player.getAirSupply() < maxAir) player.setAirSupply(maxAir);
        }

        // Vigor Ring, +20% max HP. A transient modifier so it isn't saved.
        AttributeInstance hp = player.getAttribute(Attributes.MAX_HEALTH);
        if (hp == null) return;
        boolean shouldHave = isWorn(player, VelviZoItems.VIGOR_RING);
        // The modifier is added or removed only when the state changes, so it is never stacked.
        boolean has = hp.hasModifier(VIGOR_HP_ID);
        if (shouldHave && !has) {
            hp.addTransientModifier(new AttributeModifier(
                    VIGOR_HP_ID, VIGOR_HP_BONUS,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (!shouldHave && has) {
            hp.removeModifier(VIGOR_HP_ID);
            // Removing the bonus lowers max HP, so current health is cut to the new max: 24 of 24
            // drops to 20 of 20.
            if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
        }
    }
}
