/*
 * Base for menu screens that keep the world running and visible behind them, plus a shared bottom
 * prompt row. promptBar measures every prompt first to get the row's total width, then draws each
 * key box and its label left to right from the centred start.
 */
package com.velvizo.hud;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Base for the mod's menu screens: suppresses the default backgrounds and adds the
 * bevelled prompt bar.
 */
public abstract class SoulsScreen extends Screen {

    private static final int PB_OUTER   = 0xFF000000;
    private static final int PB_EDGE_HI = 0xFF9C865A;
    private static final int PB_SHADOW  = 0xFF2A2014;
    private static final int PB_KEY_BG  = 0xFF241B0C;
    private static final int PB_KEY_TEXT = 0xFFE8E0C8;
    private static final int PB_LABEL   = 0xFFB8A98A;
    /**
     * Horizontal space between one prompt's label and the next prompt's key box.
     */
    private static final int PB_GAP     = 14;

    protected SoulsScreen(Component title) { super(title); }

    /** Don't pause — the world keeps running behind the menu. */
    @Override public boolean isPauseScreen() { return false; }

    /** Draw no backdrop — the world shows through. */
    @Override public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {}

    /** Bottom-centre beveled prompt row: a list of {keyLabel, actionText} pairs. */
    protected void promptBar(GuiGraphicsExtractor g, Font font, String[]... prompts) {
        int total = 0;
        for (String[] pr : prompts) {
            // Each prompt must hold at least a key and a label, or this index throws.
            total += keyWidth(font, pr[0]) + 4 + font.width(pr[1]) + PB_GAP;
        }
        // Every pair added a trailing gap, so the last is removed to keep the row centred.
        total -= PB_GAP;
        int x = (this.width - total) / 2;
        int y = this.height - 15;
        for (String[] pr : prompts) {
            int kw = keyWidth(font, pr[0]);
            // Lifting the box 2 px makes its lineHeight+4 height extend 2 px above and below the
            // label text.
            drawKey(g, font, pr[0], x, y - 2, kw);
            x += kw + 4;
            g.text(font, pr[1], x, y, PB_LABEL, false);
            x += font.width(pr[1]) + PB_GAP;
        }
    }

    /**
     * Adds 4 px of padding on each side of the key text.
     */
    private static int keyWidth(Font font, String key) { return font.width(key) + 8; }

    private static void drawKey(GuiGraphicsExtractor g, Font font, String key, int x, int y, int w) {
        int h = font.lineHeight + 4;
        // The fills are drawn in this order because each later fill paints over the earlier ones.
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, PB_OUTER);
        g.fill(x, y, x + w, y + h, PB_KEY_BG);
        g.fill(x, y, x + w, y + 1, PB_EDGE_HI);
        g.fill(x, y, x + 1, y + h, PB_EDGE_HI);
        g.fill(x, y + h - 1, x + w, y + h, PB_SHADOW);
        g.centeredText(font, key, x + w / 2, y + 3, PB_KEY_TEXT);
    }
}
