/*
 * Builds a developer overlay each frame for the local player while dev mode is on. It first
 * collects colored text rows into a list and then draws them all over one dark backing box. The
 * rows run in a fixed order: vitals and stats, active food buffs, the held weapon's attack rating
 * split into its summed parts with the current swing, then a card for the living entity under the
 * crosshair. Swords and axes supply a poise value that is compared against the target's poise
 * defense to show whether a hit breaks it. Warning colors mark exhaustion, heavy load, stun and
 * unmet weapon requirements.
 */
package com.velvizo.dev;

import com.velvizo.combat.FoodBuffs;
import com.velvizo.combat.LightningBuff;
import com.velvizo.combat.Melee;
import com.velvizo.combat.MeleeStats;
import com.velvizo.combat.Poise;
import com.velvizo.combat.Staggerable;
import com.velvizo.combat.WeaponStats;
import com.velvizo.hud.Stamina;
import com.velvizo.inv.EquipLoad;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * Developer overlay, drawn only while dev mode is on: player stat breakdown, the arithmetic
 * behind the weapon's attack rating (base + scaling + lightning), the current swing's poise
 * damage, and for the mob under the crosshair its health, poise, stagger and whether it is
 * currently aggressive (winding up).
 */
public final class DebugHud {
    private DebugHud() {}

    /**
     * Colors are ARGB ints whose high byte is alpha, so every text color here is opaque.
     */
    private static final int HEADER = 0xFFEAD27A;
    private static final int TEXT = 0xFFE6E6E6;
    private static final int DIM = 0xFF9AA0A6;
    private static final int WARN = 0xFFE0703C;
    /**
     * The backing box is only partly opaque, so the world shows through behind the rows.
     */
    private static final int BG = 0xB0000000;
    /**
     * This is the pixel height of one row, and it also sets the height of the box.
     */
    private static final int LINE_H = 10;

    public static void render(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        // Nothing is drawn when there is no player or dev mode is off.
        if (p == null || !DevMode.isOn(p)) return;
        Font font = mc.font;

        List<Line> lines = new ArrayList<>();
        lines.add(new Line("[DEV]  /velvizo devmode", HEADER));

        PlayerStats st = Stats.getOrDefault(p);
        // Health values are multiplied by this scale and rounded. For example, a scale of 5 would
        // show 7.3 health as 37.
        final int s = PlayerStats.HP_DISPLAY_SCALE;

        lines.add(new Line(String.format("HP    %d / %d",
                Math.round(p.getHealth() * s), Math.round(p.getMaxHealth() * s)), TEXT));
        // The flags string is empty only when neither state is active, and that selects TEXT over
        // WARN for the stamina row.
        String stamFlags = (Stamina.isExhausted() ? "  EXHAUSTED" : "") + (Stamina.isGuardBroken() ? "  GUARD-BROKEN" : "");
        lines.add(new Line(String.format("Stam  %.0f / %.0f%s",
                Stamina.fraction() * Stamina.max(), Stamina.max(), stamFlags),
                stamFlags.isEmpty() ? TEXT : WARN));
        lines.add(new Line(String.format("Poise(armor) %d     Stagger %dt", p.getArmorValue(), Stats.getStagger(p)), TEXT));
        // FAT and OVER load tiers are drawn in the warning color and FAST in green, while any
        // other tier stays plain.
        EquipLoad.Tier tier = EquipLoad.tier(p);
        lines.add(new Line(String.format("Load  %.1f / %.0f   [%s]", EquipLoad.current(p), st.maxEquipLoad(), tier),
                tier == EquipLoad.Tier.FAT || tier == EquipLoad.Tier.OVER ? WARN
                        : tier == EquipLoad.Tier.FAST ? 0xFF8FBF6F : TEXT));
        lines.add(new Line(String.format("Lv %d   Souls %d   VIT %d END %d STR %d DEX %d",
                st.derivedLevel(), st.souls(), st.vitality(), st.endurance(), st.strength(), st.dexterity()), DIM));
        // Mining speed multiplier derived from strength
        lines.add(new Line(String.format("Mining x%.2f  (STR %d)", st.miningSpeedMultiplier(), st.strength()), DIM));

        // Food buffs (see FoodBuffs) — one compact line, only while any are actually active.
        List<String> bf = new ArrayList<>();
        // Integer division by 20 turns ticks into whole seconds and truncates, so 59 ticks shows
        // as 2s. The doubled percent sign prints a literal percent.
        if (FoodBuffs.defenseActive(p)) bf.add(String.format("DEF+50%% %ds", FoodBuffs.defenseTicks(p) / 20));
        if (FoodBuffs.regenActive(p)) bf.add(String.format("REGEN %ds", FoodBuffs.regenTicks(p) / 20));
        if (FoodBuffs.staminaActive(p)) bf.add(String.format("STAM+100%% %ds", FoodBuffs.staminaTicks(p) / 20));
        if (FoodBuffs.damageActive(p)) bf.add(String.format("DMG+40%% %ds", FoodBuffs.damageTicks(p) / 20));
        if (!bf.isEmpty()) lines.add(new Line("Food  " + String.join("  ", bf), HEADER));

        // Weapon card — the attack rating and the arithmetic that produced it.
        ItemStack main = p.getMainHandItem();
        // This value is computed before the melee check because the swing row and the target card
        // use it for any held item.
        float atkPoise = attackPoise(main);
        if (WeaponStats.isMeleeWeapon(main)) {
            int base = WeaponStats.displayBase(main);
            int scale = WeaponStats.displayScalingBonus(main, p);
            int ltng = LightningBuff.isActive(p) ? LightningBuff.bonusDisplay() : 0;
            boolean meets = WeaponStats.meetsRequirements(main, p);
            lines.add(new Line("Wpn   " + main.getHoverName().getString() + (meets ? "" : "  [REQ NOT MET]"),
                    meets ? TEXT : WARN));
            // The shown AR is the sum of the three parts, and the lightning part is 0 unless the
            // buff is active.
            lines.add(new Line(String.format("  AR %d = base %d + scale %d + lightning %d", base + scale + ltng, base, scale, ltng), DIM));
        }
        lines.add(new Line("  swing: " + Melee.debugSwing()
                + (atkPoise > 0 ? String.format("    hit-poise %.0f", atkPoise) : ""), DIM));
        if (LightningBuff.isActive(p)) {
            lines.add(new Line(String.format("Resin coat %dt  (+%d lightning)",
                    LightningBuff.ticks(p), LightningBuff.bonusDisplay()), HEADER));
        }

        // Target card — the mob under the crosshair.
        lines.add(new Line("--- target ---", DIM));
        if (mc.crosshairPickEntity instanceof LivingEntity le) {
            lines.add(new Line(String.format("%s   HP %d / %d", le.getName().getString(),
                    Math.round(le.getHealth() * s), Math.round(le.getMaxHealth() * s)), TEXT));
            // The cast requires the entity under the crosshair to implement Staggerable.
            int tStagger = ((Staggerable) le).velvizo$getStaggerTicks();
            // Only a Mob can show YES here, so players and other non-Mob living entities always
            // show no.
            boolean windup = le instanceof Mob m && m.isAggressive();
            lines.add(new Line(String.format("  Poise %.1f   Stagger %dt%s   wind-up %s",
                    Poise.defense(le), tStagger, tStagger > 0 ? " (STUNNED)" : "", windup ? "YES" : "no"),
                    tStagger > 0 ? WARN : TEXT));
            // A mob without the attribute, such as a farm animal, shows ATK 0.
            var atk = le.getAttribute(Attributes.ATTACK_DAMAGE);
            lines.add(new Line(String.format("  ATK %.1f   dist %.1f",
                    atk == null ? 0.0 : atk.getValue(), p.distanceTo(le)), DIM));
            // Only swords and axes give a positive poise, so the break comparison row appears only
            // for them.
            if (atkPoise > 0) {
                boolean breaks = Poise.breaks(atkPoise, le);
                lines.add(new Line(String.format("  your hit poise %.0f vs %.1f  ->  %s",
                        atkPoise, Poise.defense(le), breaks ? "BREAKS" : "holds"),
                        breaks ? HEADER : DIM));
            }
        } else {
            lines.add(new Line("  (aim at a mob)", DIM));
        }

        // The box width is that of the widest row. The box is padded 2 pixels on the left and top
        // and 3 on the right. With 12 rows it spans y from 2 to 4 + 120 + 1 = 125.
        int x = 4, y = 4, w = 0;
        for (Line l : lines) w = Math.max(w, font.width(l.text));
        // The fill is drawn before the text so that the rows render on top of it.
        g.fill(x - 2, y - 2, x + w + 3, y + lines.size() * LINE_H + 1, BG);
        for (int i = 0; i < lines.size(); i++) {
            g.text(font, lines.get(i).text, x, y + i * LINE_H, lines.get(i).color, true);
        }
    }

    /** Current weapon's base attack poise damage (0 for anything but swords and axes). */
    private static float attackPoise(ItemStack main) {
        // Swords are checked before axes, so an item tagged as both gets the sword poise.
        if (main.is(h -> h.is(ItemTags.SWORDS))) return MeleeStats.SWORD_POISE;
        if (main.is(h -> h.is(ItemTags.AXES))) return MeleeStats.AXE_POISE;
        return 0f;
    }

    private record Line(String text, int color) {}
}
