package com.velvizo.hud;

import com.velvizo.combat.FoodBuffs;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Player;

/**
 * The HUD food-buff row: pixel-art glyphs for the active food buffs — defense, regeneration, stamina
 * and damage — each paired with a green up arrow.
 */
public final class BuffIcons {
    private BuffIcons() {}

    private static final int GAP = 4;
    /** 5×7 up-pointing green arrow marking a boost. */
    private static final int GREEN = 0xFF5BD659;
    /** Steel for the defense shield and the sword blade. */
    private static final int STEEL = 0xFFC2CAD6;
    private static final int STEEL_DK = 0xFF6E7682;
    /** Red heart for regeneration. */
    private static final int RED = 0xFFE0464B;
    /** Brown grip of the damage sword. */
    private static final int GRIP = 0xFF6B4A2B;

    /** Draw the active set starting at (x,y). */
    public static void render(GuiGraphicsExtractor g, Player p, int x, int y) {
        int cx = x;
        // Each glyph-plus-arrow slot advances 17 pixels: the arrow sits 8 past the glyph start, is
        // 5 wide, and is followed by a 4-pixel gap.
        if (FoodBuffs.defenseActive(p)) {
            // The shield and heart are 6 rows tall against the arrow's 7, so drawing them one
            // pixel lower aligns their bottoms.
            shield(g, cx, y + 1);
            arrow(g, cx + GAP + 4, y);
            cx += GAP + 4 + 5 + GAP;
        }
        if (FoodBuffs.regenActive(p)) {
            heart(g, cx, y + 1);
            arrow(g, cx + GAP + 4, y);
            cx += GAP + 4 + 5 + GAP;
        }
        if (FoodBuffs.staminaActive(p)) {
            // Three arrows side by side for the stamina buff.
            arrow(g, cx, y);
            arrow(g, cx + 5, y);
            arrow(g, cx + 10, y);
            // The three arrows step 5 pixels apart and touch; the slot is 10 + 5 wide plus the
            // gap.
            cx += 10 + 5 + GAP;
        }
        if (FoodBuffs.damageActive(p)) {
            // The sword is 7 rows tall like the arrow, so it gets no vertical offset.
            sword(g, cx, y);
            arrow(g, cx + GAP + 4, y);
            cx += GAP + 4 + 5 + GAP;
        }
    }

    private static void arrow(GuiGraphicsExtractor g, int x, int y) {
        g.fill(x + 2, y, x + 3, y + 1, GREEN);
        g.fill(x + 1, y + 1, x + 4, y + 2, GREEN);
        g.fill(x, y + 2, x + 5, y + 3, GREEN);
        g.fill(x + 1, y + 3, x + 4, y + 7, GREEN);
    }

    private static void shield(GuiGraphicsExtractor g, int x, int y) {
        g.fill(x, y, x + 7, y + 3, STEEL);
        g.fill(x + 1, y + 3, x + 6, y + 5, STEEL);
        g.fill(x + 2, y + 5, x + 5, y + 6, STEEL);
        // A darker centre stripe down the shield.
        g.fill(x + 3, y + 1, x + 4, y + 5, STEEL_DK);
    }

    private static void heart(GuiGraphicsExtractor g, int x, int y) {
        // Full red heart: two lobes + body + point.
        g.fill(x + 1, y, x + 3, y + 1, RED);
        g.fill(x + 4, y, x + 6, y + 1, RED);
        g.fill(x, y + 1, x + 7, y + 3, RED);
        g.fill(x + 1, y + 3, x + 6, y + 4, RED);
        g.fill(x + 2, y + 4, x + 5, y + 5, RED);
        g.fill(x + 3, y + 5, x + 4, y + 6, RED);
    }

    private static void sword(GuiGraphicsExtractor g, int x, int y) {
        // Short sword: blade up top, crossguard, grip.
        g.fill(x + 2, y, x + 4, y + 4, STEEL);
        g.fill(x + 2, y, x + 3, y + 1, STEEL_DK);
        g.fill(x, y + 4, x + 6, y + 5, STEEL_DK);
        g.fill(x + 2, y + 5, x + 4, y + 7, GRIP);
    }
}
