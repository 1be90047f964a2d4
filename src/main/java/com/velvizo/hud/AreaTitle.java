package com.velvizo.hud;

import com.velvizo.sound.VelviZoSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;

/**
 * Area title. Fades an area name in and out whenever the player enters a new
 * biome (keyed by dimension and biome).
 *
 * <p>A changed biome queues its name, which shows once {@link #ENTER_DELAY}
 * has passed since the queue started; later changes while queued only replace
 * the name. After a title shows, nothing new queues for {@link #COOLDOWN}.
 *
 * <p>Name = the biome resource path prettified (e.g. {@code dark_forest} →
 * "Dark Forest"). {@link #flash(String)} lets warping flash a known name
 * instead. Drawn high on screen.
 */
public final class AreaTitle {
    private AreaTitle() {}

    private static final long FADE_IN = 700, HOLD = 2600, FADE_OUT = 1400;
    /**
     * 700 + 2600 + 1400 = 4700 ms from start to the title clearing itself in render.
     */
    private static final long TOTAL = FADE_IN + HOLD + FADE_OUT;
    private static final long ENTER_DELAY = 2000;   // delay before a queued name shows
    private static final long COOLDOWN = 10_000;    // after a title shows, queue nothing new
    private static final float VOLUME = 0.6f;
    private static final float SCALE = 2.0f;       // area names read big
    private static final int TITLE_RGB = 0xE8E0C8; // parchment

    private static String area = null;      // current title text
    private static long startMs = 0;
    private static String lastKey = null;   // dimension|biome we're settled in
    private static String pendingArea = null; // biome name waiting out ENTER_DELAY
    private static long pendingAt = 0;      // when pendingArea becomes eligible
    private static long cooldownUntil = 0;  // no new title may seed before this

    /** Called every client tick. */
    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        // With no player or level, the state is reset, so the first biome seen after joining
        // queues a title right away, with no cooldown left over.
        if (player == null || level == null) {
            lastKey = null;
            pendingArea = null;
            cooldownUntil = 0;
            return;
        }
        long now = System.currentTimeMillis();

        Identifier biome = level.getBiome(player.blockPosition()).unwrapKey()
                .map(k -> k.identifier()).orElse(null);
        if (biome != null) {
            // The dimension is part of the key, so the same biome id in another dimension still
            // counts as a change.
            String key = level.dimension().identifier() + "|" + biome;
            if (!key.equals(lastKey)) {
                lastKey = key;
                // A change during the cooldown still updates lastKey but queues nothing, so
                // staying in that biome after the cooldown never shows its title.
                if (now >= cooldownUntil) {
                    // The delay starts with the first queued name; later
                    // changes only replace the name.
                    if (pendingArea == null) pendingAt = now + ENTER_DELAY;
                    pendingArea = prettify(biome.getPath());
                }
            }
        }

        // Show the queued name once its delay has passed.
        if (pendingArea != null && now >= pendingAt) {
            area = pendingArea;
            startMs = now;
            pendingArea = null;
            cooldownUntil = now + COOLDOWN;
            UiSound.play(VelviZoSounds.AREA, VOLUME);
        }
    }

    /** Flash a known area name now (e.g. on warp). Also (re)starts the
     *  cooldown, so a walking area title cannot overwrite the warp name. */
    public static void flash(String areaName) {
        area = areaName;
        startMs = System.currentTimeMillis();
        // Dropping the queued name keeps a walking title from replacing this one when its delay
        // runs out.
        pendingArea = null;
        cooldownUntil = startMs + COOLDOWN;
        UiSound.play(VelviZoSounds.AREA, VOLUME);
    }

    /** "dark_forest" -> "Dark Forest". */
    private static String prettify(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            // Skips empty pieces from leading, trailing or doubled underscores, e.g. "a__b" gives
            // "A B".
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            // Only the first letter is upper-cased; the rest of each word keeps its case.
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    /** Draw the active title, scaled and centered, high up on screen. */
    public static void render(GuiGraphicsExtractor g) {
        if (area == null) return;
        Minecraft mc = Minecraft.getInstance();
        long elapsed = System.currentTimeMillis() - startMs;
        // Clearing area makes later frames return at the first check.
        if (elapsed >= TOTAL) { area = null; return; }

        // Fade in, hold, fade out.
        float alpha;
        // For example, elapsed 350 gives alpha 0.5, and elapsed 4000 (700 into the fade-out) also
        // gives 0.5.
        if (elapsed < FADE_IN) alpha = elapsed / (float) FADE_IN;
        else if (elapsed < FADE_IN + HOLD) alpha = 1f;
        else alpha = 1f - ((elapsed - FADE_IN - HOLD) / (float) FADE_OUT);
        int a = (int) (alpha * 255);
        // Skips the nearly invisible frames at both ends of the fade.
        if (a <= 2) return;

        // Alpha goes in the top byte and RGB in the low 24 bits; a is at most 255, so the shift
        // fits.
        int color = (a << 24) | TITLE_RGB;   // parchment, fading via vertex alpha

        Font font = mc.font;
        int cx = g.guiWidth() / 2;
        int cy = (int) (g.guiHeight() * 0.28f);   // high on screen
        int tw = font.width(area);

        var pose = g.pose();
        pose.pushMatrix();
        // Translate before scale, so the offsets below are unscaled units around the centre point;
        // -tw / 2 centres the unscaled width.
        pose.translate(cx, cy);
        pose.scale(SCALE, SCALE);

        // Subtle drop shadow for legibility over the world.
        g.text(font, area, -tw / 2, 0, color, true);

        // Hairline rule beneath, fading with the title, flanking the name.
        int ruleY = font.lineHeight + 2;
        // The rule reaches 4 units, or 8 pixels at scale 2, past each end of the name.
        int half = tw / 2 + 4;
        g.fill(-half, ruleY, half, ruleY + 1, color);

        pose.popMatrix();
    }
}
