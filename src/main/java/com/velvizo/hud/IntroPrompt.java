package com.velvizo.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Intro hint panel: "Seek a bonfire, and from its flame thy journey begins".
 *
 * Held for seven seconds total — fades up over the first 0.8 s, rests, then fades out
 * over the final 1.2 s (scaling the whole panel's alpha).
 */
public final class IntroPrompt {
    private IntroPrompt() {}

    private static final String MESSAGE = "Seek a bonfire, and from its flame thy journey begins";
    private static final long FADE_IN = 800L;
    private static final long HOLD = 5_000L;
    private static final long FADE_OUT = 1_200L;
    private static final long TOTAL = FADE_IN + HOLD + FADE_OUT;

    /** Opaque black frame, translucent panel, edge and text colors. */
    private static final int FRAME_OUTER = 0xFF000000;
    private static final int PANEL_BG = 0xC0000000;
    private static final int EDGE_HI = 0xFF9C685A;
    private static final int EDGE = 0xFF6B5A38;
    private static final int TEXT = 0xFFE8E0C8;

    /** Pending flag + local start time (ms); 0 = inactive. */
    private static boolean pending = false;
    private static long startMs = 0L;

    /** Show the prompt from the next rendered frame on. */
    public static void show() {
        pending = true;
    }

    /** Per-frame: start the clock when flagged, then draw the fading panel while active. */
    public static void render(GuiGraphicsExtractor g) {
        // The clock starts on the first render after show(), not inside show(), so time before any
        // frame is drawn doesn't use up the seven seconds. Calling show() again while active
        // restarts the clock.
        if (pending) {
            startMs = System.currentTimeMillis();
            pending = false;
        }
        // Zero marks the prompt as inactive, so nothing is drawn until the next show().
        if (startMs == 0L) return;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed >= TOTAL) {
            startMs = 0L;
            return;
        }

        // Alpha: ease up, hold, ease down.
        float fade;
        // In the fade-out, 600 ms past the hold (elapsed 6400) gives 1 - 600/1200 = 0.5.
        if (elapsed < FADE_IN) fade = elapsed / (float) FADE_IN;
        else if (elapsed < FADE_IN + HOLD) fade = 1f;
        else fade = 1f - (elapsed - FADE_IN - HOLD) / (float) FADE_OUT;
        // A near-zero alpha would draw nothing visible, so the whole panel is skipped.
        if (fade <= 0.01f) return;

        Font font = Minecraft.getInstance().font;
        int padX = 10;
        int padY = 5;
        int w = font.width(MESSAGE) + padX * 2;
        int h = font.lineHeight + padY * 2;
        int x = (g.guiWidth() - w) / 2;
        int y = g.guiHeight() - 70;   // near the bottom of the screen

        // Compact floating panel: a single-pixel opaque frame, a translucent body, and a fine
        // highlighted top edge with a deeper bottom rule — all scaled by the fade alpha.
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, fade(FRAME_OUTER, fade));
        g.fill(x, y, x + w, y + h, fade(PANEL_BG, fade));
        g.fill(x, y, x + w, y + 1, fade(EDGE_HI, fade));
        g.fill(x, y + h - 1, x + w, y + h, fade(EDGE, fade));

        int text = fade(TEXT, fade);
        if (text >>> 24 > 0x02) {   // skip the text once it's nearly transparent
            g.centeredText(font, MESSAGE, g.guiWidth() / 2, y + padY, text);
        }
    }

    /** Scale an ARGB color's alpha byte by {@code fade}. */
    private static int fade(int argb, float fade) {
        int base = (argb >>> 24) & 0xFF;
        // Clamped to a byte so the shift below can't spill into the sign bit. The panel's 0xC0
        // (192) at fade 0.5 gives 96.
        int a = Math.max(0, Math.min(255, Math.round(base * fade)));
        // The RGB bits are kept and only the alpha byte is replaced.
        return (a << 24) | (argb & 0xFFFFFF);
    }
}
