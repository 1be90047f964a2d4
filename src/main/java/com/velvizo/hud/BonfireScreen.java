/*
 * Lets the player spend pending attribute points at a bonfire and sends the result to the server.
 * `init` computes the panel and column geometry, which every hit rectangle and draw call reads, so
 * it must run before input or rendering. The `pending` counts, indexed 0 to 3 in `LABELS` order,
 * are the only editable state. `projected`, `cost` and `affordable` all derive from `pending` plus
 * the fixed `base` snapshot. Input handlers change `pending` and the `confirming` flag, and
 * `extractRenderState` redraws from them each frame, sharing `hoverCode` with `updateHover`.
 */
package com.velvizo.hud;

import com.velvizo.sound.VelviZoSounds;
import com.velvizo.stats.LevelUpPayload;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * The bonfire Level Up screen: allocate pending points into the four attributes, with a live preview of
 * the resulting derived stats and the soul cost. Confirm opens a yes/no prompt; the commit is a single
 * {@link LevelUpPayload}. Closing returns to the {@link BonfireRestMenu}.
 */
public final class BonfireScreen extends SoulsScreen {
    /**
     * Colours are ARGB ints with alpha in the high byte, so SCRIM and PANEL_FILL are partly
     * translucent and the rest are opaque.
     */
    private static final int SCRIM = 0xC0000000;
    private static final int PANEL_OUTER = 0xFF000000;
    private static final int PANEL_EDGE = 0xFF6B5A38;
    private static final int PANEL_EDGE_HI = 0xFF9C865A;
    private static final int PANEL_FILL = 0xF00B0B0B;
    private static final int TEXT = 0xFFE8E0C8;
    private static final int TEXT_DIM = 0xFFB8A98A;
    private static final int TITLE = 0xFFEAD27A;
    private static final int RULE = 0xFF3A3A3A;
    private static final int GAIN = 0xFF8CE08C;
    private static final int WARN = 0xFFD86A6A;
    private static final int BTN_FILL = 0xFF241B0C;
    private static final int BTN_HOVER = 0xFF5A2A12;

    private static final int CELL_FILL = 0xFF161208;
    private static final int CELL_SHADOW = 0xFF2A2014;

    /**
     * Serves both as the gap between the panel and the screen edge and as the inner padding of
     * each column.
     */
    private static final int OUTER_MARGIN = 16;
    private static final int MAX_W = 440;
    private static final int MAX_H = 248;
    private static final int LINE = 15;

    /**
     * Index order here matches `pending`, `statValue` and the `LevelUpPayload` argument order.
     */
    private static final String[] LABELS = {"Vitality", "Endurance", "Strength", "Dexterity"};

    /**
     * Captured once in the constructor and never refreshed, so souls and attributes shown stay as
     * they were when the screen opened; with no local player it is `PlayerStats.DEFAULT`.
     */
    private final PlayerStats base;
    private final int[] pending = new int[4];
    /**
     * While true, every key press and click is routed to the yes/no prompt and consumed.
     */
    private boolean confirming = false;

    private int left, top, right, bottom;
    private int lx, rx, colW, colTop;

    private final int[] attrY = new int[4];

    /**
     * Hover encoding: -1 none, 0–3 left arrow of row i, 10–13 right arrow, 20 Confirm, 30 Yes, 31
     * No.
     */
    private int hoverCode = -1;
    /**
     * Remembers the previous frame's target so the hover sound plays only when the target changes.
     */
    private int lastHoverCode = -1;

    public BonfireScreen() {
        super(Component.literal("Level Up"));
        LocalPlayer p = Minecraft.getInstance().player;
        this.base = p != null ? Stats.getOrDefault(p) : PlayerStats.DEFAULT;
    }

    @Override
    protected void init() {
        // Example: a 400×200 screen gives contentW = min(368, 440) = 368 and contentH = min(248,
        // 168) = 168, so left = 16 and top = 16.
        int contentW = Math.min(width - OUTER_MARGIN * 2, MAX_W);
        int contentH = Math.min(MAX_H, height - OUTER_MARGIN * 2);
        left = (width - contentW) / 2;
        right = left + contentW;
        top = (height - contentH) / 2;
        bottom = top + contentH;

        int colGap = 24;
        lx = left + OUTER_MARGIN;
        // Example: contentW 440 gives colW = (440 − 32 − 24) / 2 = 192, and the right column
        // starts 216 px after lx.
        colW = (right - left - OUTER_MARGIN * 2 - colGap) / 2;
        rx = lx + colW + colGap;

        // Columns start below the title block and its rule at top+32. The 40 px offset leaves room
        // for the heading, its rule and the Level preview at colTop+20, so rows sit at colTop+40,
        // +55, +70 and +85.
        colTop = top + 44;
        int firstAttr = colTop + 40;
        for (int i = 0; i < 4; i++) {
            attrY[i] = firstAttr + i * LINE;
        }
    }

    private PlayerStats projected() {
        return base.applyLevelUp(pending[0], pending[1], pending[2], pending[3], 0);
    }

    private long cost() {
        return base.levelUpCost(pending[0], pending[1], pending[2], pending[3]);
    }

    private int points() {
        return pending[0] + pending[1] + pending[2] + pending[3];
    }

    private boolean affordable() {
        // Needs at least one pending point and a cost no greater than current souls; both Enter
        // and the Confirm button gate on this.
        return points() > 0 && cost() <= base.souls();
    }

    /**
     * Any index other than 0–2 falls to dexterity, so only 0–3 are meaningful.
     */
    private static int statValue(PlayerStats s, int idx) {
        return switch (idx) {
            case 0 -> s.vitality();
            case 1 -> s.endurance();
            case 2 -> s.strength();
            default -> s.dexterity();
        };
    }

    private boolean addPoint(int idx) {
        // Each attribute is capped at 99, and a point is only taken if the total cost stays affordable.
        if (statValue(base, idx) + pending[idx] >= 99) return false;
        // The point is added before the check so `cost` prices the whole pending set; a refused
        // point is rolled back, leaving `pending` unchanged. Example: base strength 98 with 1
        // pending already reaches 99 and is refused by the cap.
        pending[idx]++;
        if (cost() > base.souls()) {
            pending[idx]--;
            return false;
        }
        return true;
    }

    private boolean removePoint(int idx) {
        // Never drops below zero, so points already owned cannot be removed here.
        if (pending[idx] <= 0) return false;
        pending[idx]--;
        return true;
    }

    private void commit() {
        // All four counts go out in one payload; the screen is then replaced rather than reset.
        ClientPlayNetworking.send(new LevelUpPayload(pending[0], pending[1], pending[2], pending[3]));
        onClose();
    }

    /**
     * Rectangles are {x1, y1, x2, y2}. The left arrow spans colW−54..−42, the value plate
     * colW−40..−14 and the right arrow the last 12 px, so the three never overlap.
     */
    private int[] leftArrowRect(int i) {
        return new int[]{lx + colW - 54, attrY[i] - 2, lx + colW - 42, attrY[i] + 10};
    }

    private int[] rightArrowRect(int i) {
        return new int[]{lx + colW - 12, attrY[i] - 2, lx + colW, attrY[i] + 10};
    }

    private int[] confirmRect() {
        int cx = (left + right) / 2;
        return new int[]{cx - 70, bottom - 28, cx + 70, bottom - 10};
    }

    private int[] yesRect() {
        int cx = (left + right) / 2;
        // Centred vertically on the screen rather than the panel, matching the prompt box in
        // `drawConfirm`, which is also screen-centred.
        return new int[]{cx - 96, height / 2 + 6, cx - 8, height / 2 + 24};
    }

    private int[] noRect() {
        int cx = (left + right) / 2;
        return new int[]{cx + 8, height / 2 + 6, cx + 96, height / 2 + 24};
    }

    /**
     * Left and top edges are inclusive and right and bottom exclusive, so adjacent rectangles
     * share no pixel.
     */
    private static boolean in(int[] r, double x, double y) {
        return x >= r[0] && x < r[2] && y >= r[1] && y < r[3];
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (confirming) {
            switch (event.key()) {
                case GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> commit();
                case GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_ESCAPE -> {
                    confirming = false;
                    UiSound.play(VelviZoSounds.CANCEL);
                }
                default -> {}
            }
            // Consuming every key here means Escape cancels the prompt instead of closing the
            // screen.
            return true;
        }
        // Enter opens the prompt, as the Confirm button does.
        if ((event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_KP_ENTER) && affordable()) {
            confirming = true;
            UiSound.play(VelviZoSounds.OK);
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        if (confirming) {
            if (in(yesRect(), mx, my)) {
                commit();
            } else if (in(noRect(), mx, my)) {
                confirming = false;
                UiSound.play(VelviZoSounds.CANCEL);
            }
            // Clicks outside Yes and No are swallowed, so the panel beneath cannot be edited while
            // the prompt is open.
            return true;
        }
        for (int i = 0; i < 4; i++) {
            if (in(rightArrowRect(i), mx, my)) {
                UiSound.play(addPoint(i) ? VelviZoSounds.SELECT : VelviZoSounds.CANCEL);
                return true;
            }
            if (in(leftArrowRect(i), mx, my)) {
                UiSound.play(removePoint(i) ? VelviZoSounds.SELECT : VelviZoSounds.CANCEL);
                return true;
            }
        }
        // An unaffordable Confirm click is not consumed here and goes to the superclass.
        if (in(confirmRect(), mx, my) && affordable()) {
            confirming = true;
            UiSound.play(VelviZoSounds.OK);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void onClose() {
        // Step back to the bonfire rest menu instead of returning straight to the game.
        Minecraft.getInstance().setScreen(new BonfireRestMenu());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        Font font = this.font;
        PlayerStats proj = projected();
        long cost = cost();
        // Hover is resolved during rendering, before any button is drawn, so highlights and the
        // hover sound follow the current `confirming` state.
        updateHover(mouseX, mouseY);

        // Later fills paint over earlier ones, so the prompt drawn at the end covers the panel.
        g.fill(0, 0, width, height, SCRIM);
        panel(g, left, top, right, bottom);

        g.text(font, "Level Up", left + 12, top + 8, TITLE, true);
        g.text(font, "Spend souls to raise your attributes", left + 12, top + 20, TEXT_DIM, false);
        g.fill(left + 8, top + 32, right - 8, top + 33, RULE);

        g.text(font, "Attributes", lx, colTop, TITLE, true);
        rule(g, lx, lx + colW, colTop + 11);
        preview(g, font, lx, lx + colW, colTop + 20, "Level", base.derivedLevel(), proj.derivedLevel());
        for (int i = 0; i < 4; i++) {
            int y = attrY[i];
            g.text(font, LABELS[i], lx, y, TEXT, true);
            int next = statValue(base, i) + pending[i];
            int valueColor = pending[i] > 0 ? GAIN : TEXT;
            valuePlate(g, lx + colW - 40, y - 3, 26, 13);
            g.centeredText(font, Integer.toString(next), lx + colW - 27, y, valueColor);
            button(g, font, leftArrowRect(i), "<", hoverCode == i);
            button(g, font, rightArrowRect(i), ">", hoverCode == 10 + i);
        }

        g.text(font, "Outcome", rx, colTop, TITLE, true);
        rule(g, rx, rx + colW, colTop + 11);
        preview(g, font, rx, rx + colW, colTop + 20, "HP", Math.round(base.displayHp()),
            Math.round(proj.displayHp()));
        preview(g, font, rx, rx + colW, colTop + 33, "Stamina", Math.round(base.maxStamina()),
            Math.round(proj.maxStamina()));
        preview(g, font, rx, rx + colW, colTop + 46, "Equip Load", Math.round(base.maxEquipLoad()),
            Math.round(proj.maxEquipLoad()));
        kv(g, font, rx, rx + colW, colTop + 64, "Souls", Long.toString(base.souls()), TEXT);
        // With nothing pending, the cost of one vitality point is shown as a preview of the next
        // level's price.
        long shownCost = points() > 0 ? cost : base.levelUpCost(1, 0, 0, 0);
        kv(g, font, rx, rx + colW, colTop + 77, "Cost", Long.toString(shownCost),
            shownCost > base.souls() ? WARN : (points() > 0 ? GAIN : TEXT_DIM));

        boolean canConfirm = affordable();
        // The Confirm highlight appears only when affordable, matching the hover code 20 rule in
        // `updateHover`.
        button(g, font, confirmRect(), canConfirm ? "Confirm  (" + cost + ")" : "Confirm",
            hoverCode == 20 && canConfirm, canConfirm ? TITLE : TEXT_DIM);

        if (confirming) {
            drawConfirm(g, font, cost);
            promptBar(g, font, new String[]{"Y", "Yes"}, new String[]{"N", "No"});
        } else {
            promptBar(g, font, new String[]{"LMB", "Adjust"}, new String[]{"Enter", "Confirm"},
                new String[]{"Esc", "Back"});
        }
    }

    private void updateHover(int mouseX, int mouseY) {
        int code = -1;
        if (confirming) {
            if (in(yesRect(), mouseX, mouseY)) code = 30;
            else if (in(noRect(), mouseX, mouseY)) code = 31;
        } else {
            // Stops at the first hit, checking each row's left arrow before its right.
            for (int i = 0; i < 4 && code < 0; i++) {
                if (in(leftArrowRect(i), mouseX, mouseY)) code = i;
                else if (in(rightArrowRect(i), mouseX, mouseY)) code = 10 + i;
            }
            if (code < 0 && in(confirmRect(), mouseX, mouseY) && affordable()) code = 20;
        }
        // Moving off every target resets `lastHoverCode` to −1 silently, so re-entering the same
        // button plays the sound again.
        if (code != lastHoverCode) {
            if (code >= 0) UiSound.play(VelviZoSounds.SELECT);
            lastHoverCode = code;
        }
        hoverCode = code;
    }

    private void drawConfirm(GuiGraphicsExtractor g, Font font, long cost) {
        // A second translucent scrim dims the already drawn panel behind the prompt box.
        g.fill(0, 0, width, height, 0x99000000);
        int bw = 214, bh = 80;
        int bx = (width - bw) / 2, by = (height - bh) / 2;
        panel(g, bx, by, bx + bw, by + bh);
        int cx = bx + bw / 2;
        g.centeredText(font, "Confirm Level Up", cx, by + 12, TITLE);
        g.fill(bx + 20, by + 22, bx + bw - 20, by + 23, RULE);
        g.centeredText(font, "Spend " + cost + " souls?", cx, by + 28, TEXT);
        button(g, font, yesRect(), "Yes", hoverCode == 30, GAIN);
        button(g, font, noRect(), "No", hoverCode == 31, WARN);
    }

    private void button(GuiGraphicsExtractor g, Font font, int[] r, String label, boolean hover) {
        button(g, font, r, label, hover, TEXT);
    }

    private void button(GuiGraphicsExtractor g, Font font, int[] r, String label, boolean hover, int textColor) {
        // A 1 px black frame sits outside the rectangle, with a highlight on the top and left
        // edges and a shadow on the bottom.
        g.fill(r[0] - 1, r[1] - 1, r[2] + 1, r[3] + 1, PANEL_OUTER);
        g.fill(r[0], r[1], r[2], r[3], hover ? BTN_HOVER : BTN_FILL); // fill
        g.fill(r[0], r[1], r[2], r[1] + 1, PANEL_EDGE_HI); // top
        g.fill(r[0], r[1], r[0] + 1, r[3], PANEL_EDGE_HI); // left
        g.fill(r[0], r[3] - 1, r[2], r[3], CELL_SHADOW); // bottom
        // The label is centred vertically at the midpoint minus half the line height. Hover
        // switches it to TITLE, overriding `textColor`.
        g.centeredText(font, label, (r[0] + r[2]) / 2, (r[1] + r[3]) / 2 - font.lineHeight / 2,
            hover ? TITLE : textColor);
    }

    // The recessed box behind an attribute value: dark outer frame, with shadow along the bottom and
    // right edges.
    private static void valuePlate(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, PANEL_OUTER);
        g.fill(x, y, x + w, y + h, CELL_FILL);
        g.fill(x, y + h - 1, x + w, y + h, CELL_SHADOW);
        g.fill(x + w - 1, y, x + w, y + h, CELL_SHADOW);
    }

    private static void preview(GuiGraphicsExtractor g, Font font, int leftX, int rightX, int y,
                                String label, long cur, long proj) {
        g.text(font, label, leftX, y, TEXT_DIM, true);
        // Text is right-aligned by measuring widths. Example: cur 10 and proj 12 draw "12" flush
        // right in green, with "10 -> " placed just to its left.
        if (proj != cur) {
            String ps = Long.toString(proj);
            g.text(font, ps, rightX - font.width(ps), y, GAIN, true);
            String mid = cur + " -> ";
            g.text(font, mid, rightX - font.width(ps) - font.width(mid), y, TEXT_DIM, true);
        } else {
            String cs = Long.toString(cur);
            g.text(font, cs, rightX - font.width(cs), y, TEXT, true);
        }
    }

    private static void kv(GuiGraphicsExtractor g, Font font, int leftX, int rightX, int y,
                           String key, String value, int valueColor) {
        g.text(font, key, leftX, y, TEXT_DIM, true);
        g.text(font, value, rightX - font.width(value), y, valueColor, true);
    }

    private static void rule(GuiGraphicsExtractor g, int leftX, int rightX, int y) {
        g.fill(leftX, y, rightX, y + 1, RULE);
    }

    /**
     * The inner fill is inset 2 px, leaving a two-pixel border of edge colour whose top and left
     * rows are overdrawn by the highlight.
     */
    private static void panel(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2) {
        g.fill(x1 - 1, y1 - 1, x2 + 1, y2 + 1, PANEL_OUTER);
        g.fill(x1, y1, x2, y2, PANEL_EDGE);
        g.fill(x1, y1, x2, y1 + 1, PANEL_EDGE_HI);
        g.fill(x1, y1, x1 + 1, y2, PANEL_EDGE_HI);
        g.fill(x1 + 2, y1 + 2, x2 - 2, y2 - 2, PANEL_FILL);
    }
}
