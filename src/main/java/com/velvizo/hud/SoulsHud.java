package com.velvizo.hud;

import com.velvizo.dev.DevMode;
import com.velvizo.inv.ActiveSelection;
import com.velvizo.inv.Equipment;
import com.velvizo.loot.LootPickup;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * HUD — bevelled panels drawn in consistent gold.
 *
 * <ul>
 *   <li><b>Top-left:</b> health bar with a damage chip (recently-lost HP shown
 *       as a lighter sliver); beneath it a thinner stamina bar.</li>
 *   <li><b>Left column:</b> left hand and right hand side by side, with the
 *       quick slot below them. Two more quick items peek out behind the active
 *       one, offset down and to the right, in wheel order. Each pane carries a
 *       faint cycle-flash when its selection changes.</li>
 *   <li><b>Bottom-right:</b> a currency panel with a small soul mark.</li>
 * </ul>
 */
public final class SoulsHud {

    private SoulsHud() {}

    // ---- shared geometry ----
    private static final int MARGIN = 12;

    // ---- health bar (top-left) ----
    private static final int BAR_X = 12;
    private static final int BAR_Y = 12;
    private static final int BAR_HEIGHT = 8;
    private static final double BAR_FRONTLOAD = 5.0;
    private static final float STAMINA_BAR_BASE = 50;

    // ---- panes (items in lower-left) ----
    // The two hand panes are 1.5× the quick slot. Items stay the same 16px and
    // are centered in the pane: (size − 16) / 2.
    private static final int SLOT = 24;        // quick slot (reference size)
    private static final int HAND_SLOT = 30;   // left/right hand panes (1.5× SLOT)
    private static final int ICON = 16;
    private static final int SLOT_GAP = 4;
    // Quick-slot stack offsets (the active item sits on top).
    private static final int PEEK_OFFSET = 9;
    private static final int BOTTOM_MARGIN = 14;

    // ---- colours — bevelled stone/gold: black outer shadow, 1px light
    // upper-left bevel, dark fill ----
    private static final int FRAME_OUTER    = 0xFF000000;
    private static final int FRAME_EDGE     = 0xFF6B5A38;
    private static final int FRAME_EDGE_HI  = 0xFF9C865A;
    private static final int FRAME_FILL     = 0xE00B0B0B;
    private static final int PEEK1_EDGE     = 0x806B5A38; // next item — translucent outline
    private static final int PEEK1_FILL     = 0x900B0B0B;
    private static final int PEEK1_SCRIM    = 0x66000000; // dark wash (the "focus pull")
    private static final int PEEK2_EDGE     = 0x406B5A38; // item after — fainter still
    private static final int PEEK2_FILL     = 0x5A0B0B0B;
    private static final int PEEK2_SCRIM    = 0x99000000; // heavier wash — sits further behind
    private static final int BAR_BORDER     = 0xFF000000;
    private static final int BAR_EMPTY      = 0xFF2A0707;
    private static final int BAR_FILL_TOP   = 0xFFD83A3A;  // lifted red, gradient top
    private static final int BAR_FILL_BOT   = 0xFF8C1C1C;
    private static final int BAR_HI         = 0x55FFFFFF;  // 1px fill highlight
    private static final int CHIP_TOP       = 0xFFF0D040;
    private static final int CHIP_BOT       = 0xFFC09010;

    // Stamina bar — directly under the health bar, slim.
    private static final int STAMINA_GAP       = 4;
    private static final int STAMINA_HEIGHT    = 6;
    private static final int STAMINA_EMPTY     = 0xFF0A2A0A;
    private static final int STAMINA_FILL_TOP  = 0xFF5BD659;
    private static final int STAMINA_FILL_BOT  = 0xFF2E8B2E;

    // Souls panel (bottom-right): dark body, gold-bevelled, with a small
    // soul mark beside the count.
    private static final int SOULS_BG       = 0xC0000000;
    private static final int SOULS_ICON_TOP = 0xFFEAD27A;
    private static final int SOULS_ICON_BOT = 0xFF7A5A1A;
    private static final int SOULS_TEXT     = 0xFFE8E0C8;

    /** Entry point — draws the whole HUD for the local player. */
    public static void render(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null) return;
        // Dev mode: hide the whole HUD.
        if (DevMode.isOn(p)) return;
        Font font = mc.font;
        PlayerStats stats = Stats.getOrDefault(p);

        // Scale of the current max HP against the stats' baseline max HP
        // (1.0 when there is no baseline).
        float baseMaxHp = stats.maxHealthHp();
        // The > 0 guard avoids dividing by a zero baseline; e.g. a current max of 30 HP against a
        // baseline of 20 gives a scale of 1.5.
        float hpScale = baseMaxHp > 0 ? (p.getMaxHealth() / baseMaxHp) : 1.0f;

        renderHealthBar(g, p.getHealth(), p.getMaxHealth(), stats.vitality(), hpScale);
        renderStaminaBar(g, stats.endurance());
        // The stamina bar starts at 12 + 8 + 4 = 24 and its border ends at 31, so the icons start
        // at 33.
        BuffIcons.render(g, p, BAR_X, BAR_Y + BAR_HEIGHT + STAMINA_GAP + 4 + 5); // under stamina bar
        renderEquipment(g, font, p);
        renderSouls(g, font, stats.souls());
        // "Press R" prompts; at most one of them is shown at a time.
        renderPickupPrompt(g, font);
        renderRestPrompt(g, font);
        renderPortalPrompt(g, font);
        renderLootNotice(g, font, p);
        // Layered, centered HUD elements — boss name panel, intro prompt,
        // and the area title.
        BossBar.render(g);
        IntroPrompt.render(g);
        AreaTitle.render(g);
    }

    // --- top-left health bar + damage chip ---
    private static void renderHealthBar(GuiGraphicsExtractor g, float health, float maxHealth, int vitality, float hpScale) {
        // Width grows with Vitality and with the max-HP scale, capped to stay on-screen.
        int w = Math.min(Math.round(barWidth(vitality, g.guiWidth(), 58f, 0.56f) * hpScale),
                         Math.round(g.guiWidth() * 0.60f));
        int x = BAR_X;
        int y = BAR_Y;

        g.fill(x - 1, y - 1, x + w + 1, y + BAR_HEIGHT + 1, BAR_BORDER);
        g.fill(x, y, x + w, y + BAR_HEIGHT, BAR_EMPTY);
        // The border and empty track are drawn before this return, so the death beat still shows
        // an empty bar rather than none.
        if (Transition.isDying()) return;        // only the empty bar during the death beat

        // A zero or negative max gives an empty bar instead of dividing by zero; clamping keeps
        // overheal from overdrawing the track.
        float frac = maxHealth > 0 ? clamp01(health / maxHealth) : 0f;
        int hw = (int) (w * frac);
        int cw = (int) (w * DamageTracker.chipFraction(maxHealth));
        // Damage chip beneath (only the drained sliver), then the live health fill,
        // each a vertical gradient with a faint top highlight.
        if (cw > hw) {
            g.fillGradient(x, y, x + cw, y + BAR_HEIGHT, CHIP_TOP, CHIP_BOT);
            g.fill(x, y, x + cw, y + 1, BAR_HI);
        }
        if (hw > 0) {
            g.fillGradient(x, y, x + hw, y + BAR_HEIGHT, BAR_FILL_TOP, BAR_FILL_BOT);
            g.fill(x, y, x + hw, y + 1, BAR_HI);
        }
    }

    /** Length for a bar: {@code baseLen} at level 10, rising steeply with the level
     *  (levels clamped to 10..99) towards {@code maxFraction} of the screen width,
     *  never more than 60% of the screen. */
    private static int barWidth(int level, int guiWidth, float baseLen, float maxFraction) {
        float maxLen = guiWidth * maxFraction;
        int v = Math.max(10, Math.min(99, level));
        // Ease-out quintic: 0 at level 10, 1 at level 99, rising fastest at low levels. Level 20
        // gives t ≈ 0.112 and grown ≈ 0.449, so for the health bar on a 480-wide GUI the length is
        // 58 + (268.8 − 58) × 0.449 ≈ 152.
        float  t = (v - 10) / 89.0f;
        float grown = 1.0f - (float) Math.pow(1.0f - t, BAR_FRONTLOAD);
        float len = baseLen + (maxLen - baseLen) * grown;
        // baseLen is the floor, so on a GUI narrow enough that 60% is below baseLen, baseLen wins
        // over the 60% cap.
        return (int) Math.max(baseLen, Math.min(len, guiWidth * 0.60f));
    }

    // Growth fraction (0..1) of the stamina bar for an endurance level.
    static float staminaBarGrowth(int endurance) {
        int v = Math.max(10, Math.min(99, endurance));
        float t = (v - 10) / 89.0f;
        return 1.0f - (float) Math.pow(1.0f - t, BAR_FRONTLOAD);
    }

    // --- stamina bar (slim, under the health bar) + chip ---
    private static void renderStaminaBar(GuiGraphicsExtractor g, int endurance) {
        int w = barWidth(endurance, g.guiWidth(), STAMINA_BAR_BASE, 0.28f);
        int x = BAR_X;
        int y = BAR_Y + BAR_HEIGHT + STAMINA_GAP;

        g.fill(x - 1, y - 1, x + w + 1, y + STAMINA_HEIGHT + 1, BAR_BORDER);
        g.fill(x, y, x + w, y + STAMINA_HEIGHT, STAMINA_EMPTY);

        // Chip (drained sliver) beneath, then the live green fill on top.
        int fw = (int) (w * clamp01(Stamina.fraction()));
        int cw = (int) (w * clamp01(Stamina.chipFraction()));
        if (cw > fw) {
            g.fillGradient(x, y, x + cw, y + STAMINA_HEIGHT, CHIP_TOP, CHIP_BOT);
            g.fill(x, y, x + cw, y + 1, BAR_HI);
        }
        if (fw > 0) {
            g.fillGradient(x, y, x + fw, y + STAMINA_HEIGHT, STAMINA_FILL_TOP, STAMINA_FILL_BOT);
            g.fill(x, y, x + fw, y + 1, BAR_HI);
        }
    }

    // --- left-column equipment panes: left hand, right hand, then the quick slot ---
    // The two hand panes share a row; the quick slot sits below them, centered,
    // with the next two quick items peeking out behind it.
    private static void renderEquipment(GuiGraphicsExtractor g, Font font, LocalPlayer p) {
        List<ItemStack> e = Equipment.get(p);
        ActiveSelection a = Equipment.getActive(p);
        // Equipment list layout read here: right-hand entries from index 0, left-hand from 3,
        // quick items from 10. The list must hold at least 15 entries.
        ItemStack left  = e.get(Equipment.LEFT_HAND + Equipment.clampIndex(a.leftHand(),  3));
        ItemStack right = e.get(Equipment.RIGHT_HAND + Equipment.clampIndex(a.rightHand(), 3));

        // The quick slot sits above the bottom margin, leaving room for its peeks;
        // the hands sit one gap above it, the right hand one HAND_SLOT + gap further right.
        int quickY = g.guiHeight() - BOTTOM_MARGIN - SLOT - PEEK_OFFSET * 2;
        int handsY = quickY - SLOT_GAP - HAND_SLOT;
        int rightX = MARGIN + HAND_SLOT + SLOT_GAP;

        // Left-hand pane (empty frame if no item).
        drawSlot(g, font, MARGIN, handsY, HAND_SLOT, left);
        // Faint flash on the pane whose selection was just cycled.
        flashOverlay(g, MARGIN, handsY, HAND_SLOT, CycleFlash.intensity(1));

        // Right-hand pane — same row, to the right.
        drawSlot(g, font, rightX, handsY, HAND_SLOT, right);
        flashOverlay(g, rightX, handsY, HAND_SLOT, CycleFlash.intensity(0));

        // --- quick-slot cascade, centered under the two hands ---
        int handsRowWidth = HAND_SLOT + SLOT_GAP + HAND_SLOT;
        // Evaluates to 12 + (64 − 24) / 2 = 32.
        int quickX = MARGIN + (handsRowWidth - SLOT) / 2;
        int active = Equipment.clampIndex(a.quick(), 5);
        ItemStack front = e.get(Equipment.QUICK + active);                 // active, full opacity
        // The modulo wraps around the five quick entries, so with active 4 the peeks are entries
        // 10 and 11.
        ItemStack peek1 = e.get(Equipment.QUICK + (active + 1) % 5);       // next
        ItemStack peek2 = e.get(Equipment.QUICK + (active + 2) % 5);       // the one after, fainter

        // Faint peeks are drawn first (frame + item + a darkening scrim) so the
        // full-brightness active slot is painted on TOP — the "focus pull".
        drawPeek(g, font, quickX + PEEK_OFFSET * 2, quickY + PEEK_OFFSET * 2, peek2, PEEK2_EDGE, PEEK2_FILL, PEEK2_SCRIM);
        drawPeek(g, font, quickX + PEEK_OFFSET,     quickY + PEEK_OFFSET,     peek1, PEEK1_EDGE, PEEK1_FILL, PEEK1_SCRIM);
        drawSlot(g, font, quickX, quickY, SLOT, front);            // full opacity, on top of the stack
        flashOverlay(g, quickX, quickY, SLOT, CycleFlash.intensity(2)); // flash over the active slot
    }

    /** A faint white wash over a slot (intensity 0..1), drawn on top of the item,
     *  fading out as {@link CycleFlash} decays. */
    private static void flashOverlay(GuiGraphicsExtractor g, int x, int y, int size, float intensity) {
        if (intensity <= 0f) return;
        // Intensity 1 gives alpha 150 of 255, so the icon under the wash stays visible.
        int alpha = (int) (intensity * 150f);            // cap so the icon stays visible
        g.fill(x, y, x + size, y + size, (alpha << 24) | 0xFFFFFF);
    }

    /** A faint peek box at (x,y) with a dark {@code scrim} that sinks it behind the
     *  active slot — skipped when the stack is empty. */
    private static void drawPeek(GuiGraphicsExtractor g, Font font, int x, int y, ItemStack stack,
                                 int edge, int fill, int scrim) {
        // An empty peek draws nothing at all, not even a frame; an empty full slot still draws its
        // frame.
        if (stack.isEmpty()) return;
        drawFrame(g, x, y, SLOT, edge, fill, false);       // outer shadow + faint edge + faint fill
        drawItem(g, font, x, y, SLOT, stack);              // the item
        // The scrim is drawn after the item so it darkens the icon too, not just the frame.
        g.fill(x, y, x + SLOT, y + SLOT, scrim);           // dark wash → recedes/blackens it
    }

    /** Full-size slot frame with bevel + the held item. */
    private static void drawSlot(GuiGraphicsExtractor g, Font font, int x, int y, int size, ItemStack stack) {
        drawFrame(g, x, y, size, FRAME_EDGE, FRAME_FILL, true);
        drawItem(g, font, x, y, size, stack);
    }

    /** The centered item + its decorations, inset to fit {@code size}. */
    private static void drawItem(GuiGraphicsExtractor g, Font font, int x, int y, int size, ItemStack stack) {
        if (!stack.isEmpty()) {
            int pad = (size - ICON) / 2;          // keep the 16px icon visually centered
            g.item(stack, x + pad, y + pad);
            g.itemDecorations(font, stack, x + pad, y + pad);
        }
    }

    /**
     * A bevelled square: a 1px black outer shadow, the {@code edge} frame body,
     * an optional lighter top/left bevel ({@code bevel}), and an inset {@code fill}.
     */
    private static void drawFrame(GuiGraphicsExtractor g, int x, int y, int size,
                                  int edge, int fill, boolean bevel) {
        g.fill(x - 1, y - 1, x + size + 1, y + size + 1, FRAME_OUTER);
        g.fill(x, y, x + size, y + size, edge);
        if (bevel) {
            g.fill(x, y, x + size, y + 1, FRAME_EDGE_HI);   // lighter top
            g.fill(x, y, x + 1, y + size, FRAME_EDGE_HI);   // lighter left
        }
        // The fill is inset 1px and drawn last, so only a 1px ring of edge colour, with the
        // bevel's top row and left column, remains visible around it.
        g.fill(x + 1, y + 1, x + size - 1, y + size - 1, fill);
    }

    // --- bottom-right currency panel: a small soul mark + count ---
    private static void renderSouls(GuiGraphicsExtractor g, Font font, long souls) {
        String text = Long.toString(souls);
        int iconSize = 10, padX = 6, padY = 4;
        int textW = font.width(text);
        int innerGap = 6;

        // Width follows the digit count: 6 + 10 + 6 + text width + 6, so the panel grows leftwards
        // from the right margin.
        int boxW = padX + iconSize + innerGap + textW + padX;
        // The box is at least as tall as the icon; with a 9px font line the height is 4 + 10 + 4 =
        // 18.
        int boxH = padY + Math.max(iconSize, font.lineHeight) + padY;
        int x = g.guiWidth()  - MARGIN - boxW;
        int y = g.guiHeight() - BOTTOM_MARGIN - boxH;

        g.fill(x - 1, y - 1, x + boxW + 1, y + boxH + 1, FRAME_OUTER); // shadow
        g.fill(x, y, x + boxW, y + boxH, SOULS_BG);                     // body
        g.fill(x, y, x + boxW, y + 1, FRAME_EDGE_HI);                   // gold bevel
        g.fill(x, y + boxH - 1, x + boxW, y + boxH, FRAME_EDGE);

        // Small square soul mark (gold→brown gradient, vertically centered).
        int ix = x + padX, iy = y + (boxH - iconSize) / 2;
        g.fill(ix - 1, iy - 1, ix + iconSize + 1, iy + iconSize + 1, FRAME_OUTER);
        g.fillGradient(ix, iy, ix + iconSize, iy + iconSize, SOULS_ICON_TOP, SOULS_ICON_BOT);
        g.fill(ix + 2, iy + 2, ix + 4, iy + 4, 0x99FFFFFF);             // little glint
        g.fill(ix + iconSize - 3, iy + iconSize - 3, ix + iconSize - 1, iy + iconSize - 1, 0x44000000);

        int tx = ix + iconSize + innerGap;
        int ty = y + (boxH - font.lineHeight) / 2;
        g.text(font, text, tx, ty, SOULS_TEXT, true);
    }

    /** The pickup hint while loot is nearby. */
    private static void renderPickupPrompt(GuiGraphicsExtractor g, Font font) {
        if (!LootPickup.hasNearby()) return;
        if (LootNotice.active()) return;     // the loot box replaces it
        drawPrompt(g, font, "Press R to pick up");
    }

    /** Bonfire rest/light hint (yields to the pickup prompt and the loot box). */
    private static void renderRestPrompt(GuiGraphicsExtractor g, Font font) {
        if (!BonfireRest.hasNearby()) return;
        // Each lower-priority prompt repeats the checks of every higher one, so at most one "Press
        // R" strip shows. The order is loot box, then pickup, then rest, then portal.
        if (LootPickup.hasNearby() || LootNotice.active()) return;
        drawPrompt(g, font, BonfireRest.isLit() ? "Press R to rest" : "Press R to light bonfire");
    }

    /** Nether/End portal hint (lowest priority of the "Press R" prompts). */
    private static void renderPortalPrompt(GuiGraphicsExtractor g, Font font) {
        if (!PortalPrompt.hasNearby()) return;
        // Any change to the prompt priority must be mirrored in all three prompt methods.
        if (BonfireRest.hasNearby() || LootPickup.hasNearby() || LootNotice.active()) return;
        drawPrompt(g, font, PortalPrompt.isEnd() ? "Press R to use end portal" : "Press R to use nether portal");
    }

    /** The shared centered "Press R to …" prompt strip. */
    private static void drawPrompt(GuiGraphicsExtractor g, Font font, String text) {
        int padX = 8, padY = 4;
        int boxW = font.width(text) + padX * 2;
        int boxH = font.lineHeight + padY * 2;
        int x = (g.guiWidth() - boxW) / 2;
        // The strip sits at a fixed height; it never overlaps the loot box, because every prompt
        // is suppressed while the loot box is active.
        int y = g.guiHeight() - 70;        // near the bottom of the screen

        g.fill(x - 1, y - 1, x + boxW + 1, y + boxH + 1, FRAME_OUTER);
        g.fill(x, y, x + boxW, y + boxH, SOULS_BG);
        g.fill(x, y, x + boxW, y + 1, FRAME_EDGE_HI);
        g.fill(x, y + boxH - 1, x + boxW, y + boxH, FRAME_EDGE);
        g.centeredText(font, text, g.guiWidth() / 2, y + padY, SOULS_TEXT);
    }

    /**
     * The "picked up" loot box — one row per item with its name and count, and
     * an R hint in the bottom-right corner shown only while the player's stagger is 0.
     */
    private static void renderLootNotice(GuiGraphicsExtractor g, Font font, LocalPlayer player) {
        if (!LootNotice.active()) return;
        List<ItemStack> items = LootNotice.items();
        // An empty item list still gets a one-row box.
        int rows = Math.max(1, items.size());
        // An 18px row fits the 16px item icon; the text is nudged 4px down to line up with it.
        int rowH = 18, padX = 8, padY = 6;
        int boxW = 166 + padX * 2;
        int boxH = rows * rowH + padY * 2;
        int x = (g.guiWidth() - boxW) / 2;
        // The box grows upward as rows are added, keeping its bottom edge fixed.
        int y = g.guiHeight() - 62 - boxH;      // bottom edge 62px above the screen bottom

        g.fill(x - 1, y - 1, x + boxW + 1, y + boxH + 1, FRAME_OUTER);
        g.fill(x, y, x + boxW, y + boxH, SOULS_BG);
        g.fill(x, y, x + boxW, y + 1, FRAME_EDGE_HI);
        g.fill(x, y + boxH - 1, x + boxW, y + boxH, FRAME_EDGE);

        int ry = y + padY;
        for (ItemStack stack : items) {
            g.item(stack, x + padX, ry);
            g.text(font, stack.getHoverName().getString() + "  x" + stack.getCount(),
                    x + padX + 20, ry + 4, SOULS_TEXT, true);
            ry += rowH;
        }
        if (Stats.getStagger(player) == 0) {
            // R key hint, hidden while stagger is non-zero.
            int kw = font.width("R");
            // Right-aligned inside the padding and lifted 3px above the bottom pad.
            g.text(font, "R", x + boxW - padX - kw, y + boxH - padY - font.lineHeight - 3,
                    FRAME_EDGE_HI, true);
        }
    }

    private static float clamp01(float v) {
        return v < 0 ? 0 : v > 1 ? 1 : v;
    }
}
