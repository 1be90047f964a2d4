package com.velvizo.hud;

import com.velvizo.mixin.BossHealthOverlayAccessor;
import com.velvizo.mixin.LerpingBossEventAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LerpingBossEvent;

/**
 * The boss health bar, drawn from the boss events vanilla's boss overlay already tracks.
 *
 * <p>Per bar: the name, then the health fill in front of a delayed-subtraction "chip" — on a decrease
 * the lost portion holds for a few ticks, then drains down toward the health at a constant rate. Bars
 * stack upward from just above the bottom of the screen.
 */
public final class BossBar {
    private BossBar() {}

    // Chip timing in client ticks: a hit holds the chip for HOLD_SINGLE ticks; a further hit during that
    // hold extends it once to HOLD_COMBO. After the hold the chip drains by RECEDE_PER_TICK (a fraction
    // of the full bar length) each tick.
    private static final int HOLD_SINGLE = 20;
    private static final int HOLD_COMBO = 30;
    private static final float RECEDE_PER_TICK = 0.02F; // 50 ticks to drain a full bar
    private static final int BAR_H = 10;
    private static final int BOTTOM_OFFSET = 36;
    private static final int NAME_GAP = 11;
    private static final int ROW_STEP = 28;
    private static final int BAR_BORDER = 0xFF000000;
    private static final int BAR_EMPTY = 0xFF2A0707;
    private static final int FILL_TOP = 0xFFD83A3A;
    private static final int FILL_BOT = 0xFF8C1C1C;
    private static final int BAR_HI = 0x55FFFFFF;
    private static final int CHIP_TOP = 0xFFF0D040;
    private static final int CHIP_BOT = 0xFFC09010;
    private static final int NAME_COLOR = 0xFFE8E0C8;

    private static final class Chip {
        /**
         * -1 marks that no sample has been seen yet; update() then snaps to the first value
         * instead of animating.
         */
        private float value = -1f; // last seen bar fraction
        private float edge = -1f;  // right edge of the chip
        private int delay = 0;     // ticks left on the hold before draining
        private boolean combo = false;      // the hold has already been extended by a second hit
        private boolean unstoppable = false; // the hold expired and the drain is committed

        void update(float current) {
            if (value < 0f) { // first sample: no animation
                value = current;
                edge = current;
                return;
            }
            // During an unstoppable drain a further hit does not restart the hold; the chip keeps
            // draining from where it is. For example, a drop from 0.8 to 0.5 holds 20 ticks, then
            // drains the 0.3 gap in 15 ticks.
            if (current < value) {
                if (!unstoppable) { // not yet draining: keep the chip at the pre-hit level
                    edge = Math.max(edge, value);
                    if (delay > 0) {
                        if (!combo) { // second hit during the hold: extend it once
                            combo = true;
                            delay = HOLD_COMBO;
                        }
                    } else { // first hit: start the hold
                        combo = false;
                        delay = HOLD_SINGLE;
                    }
                }
            } else if (current > edge) { // a heal past the chip pulls the chip along
                edge = current;
                combo = false;
                unstoppable = false;
                delay = 0;
            }
            value = current;
            if (delay > 0) {
                if (--delay == 0) unstoppable = true; // hold over: the drain can no longer be re-held
            } else if (edge > value) {
                edge = Math.max(value, edge - RECEDE_PER_TICK); // constant drain, never below the health
                if (edge <= value) { // drain complete
                    edge = value;
                    combo = false;
                    unstoppable = false;
                }
            }
        }

        float edge() {
            // Never returns the -1 sentinel; an unsampled chip reads as empty.
            return edge < 0f ? 0f : edge;
        }
    }

    /** Chip animation state per boss bar id. */
    private static final Map<UUID, Chip> CHIPS = new HashMap<>();

    /**
     * Per-client-tick chip update, so the chip drains at a constant tick rate; state for bars that are
     * gone is dropped.
     */
    public static void tick(Minecraft mc) {
        Map<UUID, LerpingBossEvent> events = events(mc);
        if (events == null || events.isEmpty()) {
            // Clearing all state means the next boss's first sample snaps to its value instead of
            // animating from an old bar.
            CHIPS.clear();
            return;
        }
        for (Map.Entry<UUID, LerpingBossEvent> e : events.entrySet()) {
            // The event's target fraction, not the lerped display value.
            float target = ((LerpingBossEventAccessor) e.getValue()).velvizo$target();
            // Clamped before storing, so the chip fraction always stays within 0..1.
            CHIPS.computeIfAbsent(e.getKey(), k -> new Chip()).update(clamp01(target));
        }
        CHIPS.keySet().retainAll(events.keySet()); // dispose chips of bars that ended
    }

    public static void render(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        Map<UUID, LerpingBossEvent> events = events(mc);
        if (events == null || events.isEmpty()) return;

        Font font = mc.font;
        // The bar is half the GUI width, capped at 300. For example, a GUI width of 480 gives barW
        // = 240 and x = 120.
        int barW = Math.min(g.guiWidth() / 2, 300);
        int x = (g.guiWidth() - barW) / 2;
        int firstBarTop = g.guiHeight() - BOTTOM_OFFSET - BAR_H;
        int i = 0;
        for (Map.Entry<UUID, LerpingBossEvent> e : events.entrySet()) {
            LerpingBossEvent ev = e.getValue();
            // Each further bar sits ROW_STEP higher, in the map's iteration order.
            int y = firstBarTop - i * ROW_STEP;
            float frac = clamp01(((LerpingBossEventAccessor) ev).velvizo$target());
            Chip chip = CHIPS.get(e.getKey());
            // A bar rendered before its first tick has no chip, so chipFrac equals frac and no
            // chip is drawn.
            float chipFrac = chip != null ? chip.edge() : frac;
            drawBar(g, font, x, y, barW, frac, chipFrac, ev.getName().getString());
            i++;
        }
    }

    private static void drawBar(GuiGraphicsExtractor g, Font font, int x, int y, int w, float frac,
                                float chipFrac, String name) {
        g.text(font, name, x, y - NAME_GAP, NAME_COLOR, true);
        g.fill(x - 1, y - 1, x + w + 1, y + BAR_H + 1, BAR_BORDER);
        g.fill(x, y, x + w, y + BAR_H, BAR_EMPTY);
        // Pixel widths are truncated, so a chip narrower than one pixel past the health edge is
        // not drawn.
        int hw = (int) (w * frac);
        int cw = (int) (w * chipFrac);
        // Chip first, behind the health fill — only its part past the health edge stays visible.
        if (cw > hw) {
            g.fillGradient(x, y, x + cw, y + BAR_H, CHIP_TOP, CHIP_BOT);
            g.fill(x, y, x + cw, y + 1, BAR_HI);
        }
        if (hw > 0) {
            g.fillGradient(x, y, x + hw, y + BAR_H, FILL_TOP, FILL_BOT);
            g.fill(x, y, x + hw, y + 1, BAR_HI);
        }
    }

    private static Map<UUID, LerpingBossEvent> events(Minecraft mc) {
        // Null means no GUI yet; both callers treat it like having no bars.
        if (mc.gui == null) return null;
        return ((BossHealthOverlayAccessor) mc.gui.getBossOverlay()).velvizo$events();
    }

    private static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
