package com.velvizo.hud;

import com.velvizo.sound.VelviZoSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

import org.joml.Matrix3x2fStack;

/**
 * Resting/death transition. On death "YOU DIED" fades in over a particle dissolve around the player; then the
 * screen fades to black, all non-UI sound is paused while the black holds, and the black fades back out.
 */
public final class Transition {
	private Transition() {}

	// Timing of the "YOU DIED" text, in ms.
	private static final long TEXT_IN = 1200, TEXT_HOLD = 2300, FADE_OUT_START = 3500, TEXT_OUT = 2000;

	// Blackout timing in ms: lead before the fade (death or warp), fade-in, hold, fade-out.
	private static final long DEATH_LEAD = 5500, WARP_LEAD = 400, FADE = 1000, BLACK = 4000, FADE_OUT = 1000;
	private static final float DIED_SCALE = 3.0f;
	private static final int DIED_RGB = 0xA01010; // deep blood red

	private static boolean active = false;
	private static boolean death = false;
	private static long startMs = 0L;
	private static boolean soundPaused = false;

	/**
	 * Death waits for the full "YOU DIED" text (in 1200 + hold 2300, then out 2000, ending at 5500
	 * ms) before the black starts. A warp waits only 400 ms.
	 */
	private static long blackStart() { return death ? DEATH_LEAD : WARP_LEAD; }
	/**
	 * Whole transition length: 5500 + 1000 + 4000 + 1000 = 11500 ms for death, and 6400 ms for a
	 * warp.
	 */
	private static long total() { return blackStart() + FADE + BLACK + FADE_OUT; }

	public static void start(boolean isDeath) {
		active = true;
		death = isDeath;
		startMs = System.currentTimeMillis();
		soundPaused = false;
		if (isDeath) UiSound.play(VelviZoSounds.YOU_DIED, 0.9f);
	}

	/**
	 * Stays true for the whole transition, including the death text and the final fade-out.
	 */
	public static boolean isFrozen() { return active; }
	public static boolean isDying() { return active && death; }
	/** True once the blackout has begun. */
	public static boolean isCameraLocked() { return active && (System.currentTimeMillis() - startMs) >= blackStart(); }

	public static void tick(Minecraft client) {
		if (!active) return;
		long elapsed = System.currentTimeMillis() - startMs;
		long bs = blackStart();

		if (death && elapsed < bs) spawnDissolve(client); // dissolve only while the text is up

		// For a death this window runs from 6500 to 10500 ms after start.
		boolean shouldMute = elapsed >= bs + FADE && elapsed < bs + FADE + BLACK; // hold the black
		// Pausing happens once per window. When the window ends, paused sounds are stopped rather
		// than resumed.
		if (shouldMute && !soundPaused) { client.getSoundManager().pauseAllExcept(SoundSource.UI); soundPaused = true; }
		else if (!shouldMute && soundPaused) { client.getSoundManager().stop(); soundPaused = false; }

		// Stopping here as well means sound is never left paused when the transition ends during
		// the hold.
		if (elapsed >= total()) {
			if (soundPaused) { client.getSoundManager().stop(); soundPaused = false; }
			active = false;
		}
	}

	/** Particle dissolve around the player while the death text is up. */
	private static void spawnDissolve(Minecraft client) {
		LocalPlayer p = client.player;
		if (p == null || client.level == null) return;
		RandomSource rng = p.getRandom();
		double bh = p.getBbHeight();
		for (int i = 0; i < 5; i++) {
			double ox = (rng.nextDouble() - 0.5) * 0.7;
			double oz = (rng.nextDouble() - 0.5) * 0.7;
			double oy = rng.nextDouble() * bh;
			double vx, vy, vz;
			if (rng.nextFloat() < 0.3f) { // some drift up and outward
				vx = ox * 0.12; vy = 0.02 + rng.nextDouble() * 0.05; vz = oz * 0.12;
			} else {                      // the rest sink slowly
				vx = ox * 0.02; vy = -0.03 - rng.nextDouble() * 0.05; vz = oz * 0.02;
			}
			client.level.addParticle(ParticleTypes.END_ROD,
					p.getX() + ox, p.getY() + oy, p.getZ() + oz, vx, vy, vz);
		}
	}

	public static void render(GuiGraphicsExtractor g) {
		if (!active) return;
		long elapsed = System.currentTimeMillis() - startMs;
		long bs = blackStart();
		if (elapsed >= bs + FADE + BLACK + FADE_OUT) { active = false; return; }

		float black;
		if (elapsed < bs) black = 0.0f;
		else if (elapsed < bs + FADE) black = (elapsed - bs) / (float) FADE;
		else if (elapsed < bs + FADE + BLACK) black = 1.0f;
		else black = 1.0f - (elapsed - (bs + FADE + BLACK)) / (float) FADE_OUT;
		// Only the alpha byte is set, so the RGB is 0 and the fill is black.
		int blackA = (int) (clamp01(black) * 255);
		if (blackA > 0) g.fill(0, 0, g.guiWidth(), g.guiHeight(), (blackA << 24));

		// Loading spinner once the black is fully in
		if (elapsed >= bs + FADE) drawLoadingSpinner(g, clamp01(black));
		// Text fade-out ends at 3500 + 2000 = 5500 ms, which equals DEATH_LEAD, so the text is
		// gone exactly as the black begins.
		if (death && elapsed < bs) drawYouDied(g, elapsed); // death text only before the black starts
	}

	/** Bottom-right loading spinner: a ring of eight dots with a bright head circling around. */
	private static void drawLoadingSpinner(GuiGraphicsExtractor g, float alpha) {
		if (alpha <= 0.02f) return; // skip when nearly transparent
		drawSpinner(g, g.guiWidth() - 12, g.guiHeight() - 11, alpha);
	}

	private static void drawSpinner(GuiGraphicsExtractor g, int cx, int cy, float alpha) {
		int dots = 8;
		float radius = 5f;
		// The head moves one dot every 90 ms, so one lap takes 720 ms.
		int head = (int) ((System.currentTimeMillis() / 90L) % dots); // brightest dot this frame
		for (int i = 0; i < dots; i++) {
			int behind = (head - i + dots) % dots; // how far this dot trails the head
			// Brightness is 1.0 at the head, 0.78 one dot behind, and so on. From four dots behind
			// it floors at 0.12.
			float bright = Math.max(0.12f, 1.0f - behind * 0.22f); // bright at the head, fading around
			int a = (int) (alpha * bright * 220);
			if (a <= 4) continue;
			double ang = (Math.PI * 2 * i / dots) - Math.PI / 2; // evenly around the ring, 12 o'clock first
			int px = cx + (int) Math.round(Math.cos(ang) * radius);
			int py = cy + (int) Math.round(Math.sin(ang) * radius);
			// Each dot is a 2×2 square in a warm off-white.
			g.fill(px - 1, py - 1, px + 1, py + 1, (a << 24) | 0x00E0D8C0);
		}
	}

	private static void drawYouDied(GuiGraphicsExtractor g, long elapsed) {
		float alpha;
		if (elapsed < TEXT_IN) alpha = elapsed / (float) TEXT_IN;
		else if (elapsed < FADE_OUT_START) alpha = 1.0f;
		else alpha = 1.0f - ((elapsed - FADE_OUT_START) / (float) TEXT_OUT);
		int a = (int) (clamp01(alpha) * 255);
		if (a <= 2) return;

		// Dim the screen behind the text
		int dim = (int) (clamp01(alpha) * 150);
		g.fill(0, 0, g.guiWidth(), g.guiHeight(), (dim << 24));

		int color = (a << 24) | DIED_RGB;
		Font font = Minecraft.getInstance().font;
		String text = "YOU DIED";
		int cx = g.guiWidth() / 2;
		int cy = (int) (g.guiHeight() * 0.42f); // slightly above center
		int textW = font.width(text);

		Matrix3x2fStack pose = g.pose();
		pose.pushMatrix();
		pose.translate(cx, cy);
		pose.scale(DIED_SCALE, DIED_SCALE);
		// The x offset is in scaled space, so the ×3 text stays centred on cx.
		g.text(font, text, -textW / 2, 0, color, true);
		pose.popMatrix();
	}

	private static float clamp01(float v) { return v < 0 ? 0 : (v > 1 ? 1 : v); }
}
