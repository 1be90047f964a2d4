package com.velvizo.hud;

import com.velvizo.combat.Defense;
import com.velvizo.combat.LightningBuff;
import com.velvizo.combat.WeaponStats;
import com.velvizo.inv.ActiveSelection;
import com.velvizo.inv.EquipLoad;
import com.velvizo.inv.Equipment;
import com.velvizo.inv.RingEffects;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

/**
 * Read-only status page: player name, attributes, combat figures and the equipped
 * weapons, with page tabs to the inventory and equipment screens. The content block
 * scales down as a whole when the frame is too small for it.
 */
public final class StatusScreen extends SoulsScreen {

    private static final int SCRIM        = 0xC0000000;
    private static final int PANEL_OUTER  = 0xFF000000;
    private static final int PANEL_EDGE   = 0xFF6B5A38;
    private static final int PANEL_EDGE_HI = 0xFF9C865A;
    private static final int PANEL_FILL   = 0xF00B0B0B;
    private static final int TEXT         = 0xFFE8E0C8;
    private static final int TEXT_DIM     = 0xFFB8A98A;
    private static final int TITLE        = 0xFFEAD27A;
    private static final int RULE         = 0xFF3A3A3A;
    private static final int REQ_FAIL     = 0xFFCC4444;   // "requirement unmet" red
    private static final int STAT_BUFF    = 0xFF8FB8E8;   // stat raised above base by rings
    private static final int TAB_ACTIVE   = 0xFF6B5A38;
    private static final int TAB_IDLE     = 0xFF241B0C;

    /** Page tab sequence; this screen is the third (active) tab. */
    private static final String[] PAGE_TABS = {"Inventory", "Equipment", "Status"};
    private static final int PAGE_TAB_W = 76;
    private static final int PAGE_TAB_H = 16;
    private static final int OUTER_MARGIN = 16;
    private static final int STRIP_GAP = 6;

    // Panel chrome + column grid. MAX_W × MAX_H is the largest frame; a smaller window
    // shrinks the frame and the content scales to fit.
    private static final int MAX_W    = 440;
    private static final int MAX_H    = 248;
    private static final int PAD_X    = 12;  // panel-edge → content margin
    private static final int PAD_TOP  = 20;  // above the name line
    private static final int PAD_BOT  = 8;   // below the content
    private static final int ROW      = 12;  // stat-row pitch
    private static final int HDR      = 12;  // section-title band
    private static final int RULE_H   = 8;   // rule plus the gap after it
    private static final int GRP_GAP  = 4;   // between sub-groups inside a section
    private static final int SEC_GAP  = 6;   // between STACKED sections
    private static final int COL_TOP  = 26;  // top of the two columns, below the name block

    private int left, top, right, bottom;
    /** Page tabs above the frame, right-aligned. */
    private int pageStripX, pageStripY;

    public StatusScreen() { super(Component.literal("Status")); }

    @Override protected void init() { layoutBox(); }

    /** Centres the frame (capped at MAX_W × MAX_H) and the tab strip above it in the window. */
    private void layoutBox() {
        // Example: width 400 gives 400 − 32 = 368, below the 440 cap. A very small window makes
        // this zero or negative.
        int contentW = Math.min(this.width  - OUTER_MARGIN * 2,                    MAX_W);
        // Example: height 300 gives 300 − 32 − 16 − 6 = 246, under the 248 cap.
        int contentH = Math.min(MAX_H,
                this.height - OUTER_MARGIN * 2 - PAGE_TAB_H - STRIP_GAP);
        // The tab strip, gap and frame are centred as one block. With height 300 and contentH 246:
        // (300 − 268) / 2 = 16.
        int blockTop = (this.height - (PAGE_TAB_H + STRIP_GAP + contentH)) / 2;
        this.left   = (this.width - contentW) / 2;
        this.right  = left + contentW;
        this.pageStripY = blockTop;
        this.top    = blockTop + PAGE_TAB_H + STRIP_GAP;
        this.bottom = top + contentH;

        // 3 tabs of 76 with 2px gaps: 3 × 78 − 2 = 232. The strip is right-aligned to the frame; a
        // frame narrower than that pushes it past the left edge.
        int stripW = PAGE_TABS.length * (PAGE_TAB_W + 2) - 2;
        this.pageStripX = this.right - stripW;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x(), my = event.y();
        for (int i = 0; i < PAGE_TABS.length; i++) {
            int tx = pageStripX + i * (PAGE_TAB_W + 2);
            // The same half-open bounds as the hover test in pageTab, so the highlighted tab is
            // the one that reacts.
            if (mx >= tx && mx < tx + PAGE_TAB_W && my >= pageStripY && my < pageStripY + PAGE_TAB_H) {
                UiSound.play(VelviZoSounds.OK);
                // Index 2 (this screen) only plays the sound and consumes the click.
                if (i == 0) {
                    Minecraft.getInstance().setScreen(new SoulsInventoryScreen());
                } else if (i == 1) {
                    Minecraft.getInstance().setScreen(new SoulsEquipmentScreen());
                }
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override public void onClose() { UiSound.play(VelviZoSounds.CANCEL); super.onClose(); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        Font font = this.font;
        LocalPlayer p = Minecraft.getInstance().player;

        // Drawn after super, so the scrim covers anything the base class draws.
        g.fill(0, 0, this.width, this.height, SCRIM);
        panel(g, left, top, right, bottom);

        // The title sits 12px above the name line, inside the PAD_TOP band.
        g.text(font, "Status", left + PAD_X, top + PAD_TOP - 12, TITLE, true);

        // With no player, only the frame, tabs and prompt bar are drawn.
        if (p != null) drawContent(g, font, p);

        for (int i = 0; i < PAGE_TABS.length; i++) {
            pageTab(g, font, PAGE_TABS[i], pageStripX + i * (PAGE_TAB_W + 2), pageStripY, i == 2, mouseX, mouseY);
        }

        promptBar(g, font, new String[][]{ {"Esc", "Close"} });
    }

    private void pageTab(GuiGraphicsExtractor g, Font font, String label, int tx, int ty, boolean active, int mouseX, int mouseY) {
        boolean hov = mouseX >= tx && mouseX < tx + PAGE_TAB_W && mouseY >= ty && mouseY < ty + PAGE_TAB_H;
        g.fill(tx - 1, ty - 1, tx + PAGE_TAB_W + 1, ty + PAGE_TAB_H + 1, PANEL_OUTER);
        g.fill(tx, ty, tx + PAGE_TAB_W, ty + PAGE_TAB_H, active ? TAB_ACTIVE : TAB_IDLE);
        g.fill(tx, ty, tx + PAGE_TAB_W, ty + 1,
                active || hov ? PANEL_EDGE_HI : RULE);
        g.fill(tx, ty, tx + 1, ty + PAGE_TAB_H,
                active || hov ? PANEL_EDGE_HI : RULE);
        g.centeredText(font, label, tx + PAGE_TAB_W / 2, ty + 4,
                active ? TITLE : (hov ? TEXT : TEXT_DIM));
    }

    /**
     * Name block, then two equal columns (Attributes, Combat) and the Weapons section
     * below them. If the designed content is taller than the frame, the WHOLE block
     * contracts via a pose scale (not per-element) and is centred, so relative spacing
     * survives.
     */
    private void drawContent(GuiGraphicsExtractor g, Font font, LocalPlayer p) {
        PlayerStats st = Stats.getOrDefault(p);
        // Ring-adjusted stats: Strength and Dexterity show these, tinted when raised above base.
        PlayerStats eff = RingEffects.effectiveStats(p);

        int armor = p.getArmorValue();

        int colGap = 18;                           // center gap between the two columns
        int availW = (right - left) - PAD_X * 2;   // available horizontal content area
        int availH = (bottom - top) - PAD_TOP - PAD_BOT;
        // Example: a 440 frame leaves 440 − 24 = 416, so each column is (416 − 18) / 2 = 199.
        int boxW = (availW - colGap) / 2;          // column width
        // Heights are fixed design facts, not derived from this frame.
        int bodyH = HDR + RULE_H + 6 * ROW + GRP_GAP;   // Attributes column
        // 6 + 8 + 12 + 3 × 12 = 62. With COL_TOP, naturalH is 26 + 96 + 62 = 184.
        int wpH = SEC_GAP + RULE_H + HDR + 3 * ROW;     // Weapons section: rule, title, R/L rows
        int naturalH = COL_TOP + bodyH + wpH;

        // Example: a full 248 frame gives availH 220, and 220 / 184 clamps to 1.0; a 150 frame
        // gives 122 / 184 ≈ 0.66. Below availH 92 the 0.5 floor lets content overflow the frame.
        float scale = Math.max(0.5f, Math.min(1.0f, availH / (float) naturalH));
        // Widths are laid out unscaled, so this offset centres the narrower scaled block
        // horizontally.
        int originX = this.left + PAD_X + Math.round((availW - availW * scale) / 2f);
        // At scale 1.0 with availH 220, the 184px block is pushed down (220 − 184) / 2 = 18.
        int originY = this.top + PAD_TOP + Math.round((availH - naturalH * scale) / 2f);

        Matrix3x2fStack pose = g.pose();
        // Everything up to the matching popMatrix is drawn in this translated, scaled space; the
        // pop must stay paired.
        pose.pushMatrix();
        pose.translate(originX, originY);
        pose.scale(scale, scale);

        int lx = 0;               // column origins, in the scaled space
        int rx = boxW + colGap;

        // ── Name block: player name + covenant.
        g.text(font, p.getName().getString(), 0, 0, TEXT, true);
        g.text(font, "Covenant: Unkindled", 0, ROW, TEXT_DIM, false);

        // ── LEFT: Attributes ──
        int ly = COL_TOP;
        g.text(font, "Attributes", lx, ly, TITLE, true); ly += ROW;
        ly = rule(g, lx, lx + boxW, ly);
        ly = kv(g, font, lx, lx + boxW, ly, "Level", Integer.toString(st.derivedLevel()));
        ly = kv(g, font, lx, lx + boxW, ly, "Souls", Long.toString(st.souls()));
        ly += GRP_GAP;
        ly = kv(g, font, lx, lx + boxW, ly, "Vitality", Integer.toString(st.vitality()));
        ly = kv(g, font, lx, lx + boxW, ly, "Endurance", Integer.toString(st.endurance()));
        // Strength/Dexterity show the ring-adjusted value, tinted when it exceeds the base.
        ly = kv(g, font, lx, lx + boxW, ly, "Strength", Integer.toString(eff.strength()),
                eff.strength() > st.strength() ? STAT_BUFF : TEXT);
        ly = kv(g, font, lx, lx + boxW, ly, "Dexterity", Integer.toString(eff.dexterity()),
                eff.dexterity() > st.dexterity() ? STAT_BUFF : TEXT);

        // ── RIGHT: Combat (HP/stamina/equip load, then defense) ──
        int ry = COL_TOP;
        g.text(font, "Combat", rx, ry, TITLE, true); ry += ROW;
        ry = rule(g, rx, rx + boxW, ry);
        // Health is shown ×50: 20 health reads 1000.
        ry = kv(g, font, rx, rx + boxW, ry, "HP", Math.round(p.getHealth() * PlayerStats.HP_DISPLAY_SCALE) + " / " + Math.round(p.getMaxHealth() * PlayerStats.HP_DISPLAY_SCALE));
        // This is the stats ceiling, not the live pool.
        ry = kv(g, font, rx, rx + boxW, ry, "Stamina", Integer.toString(Math.round(st.maxStamina())));
        EquipLoad.Tier elTier = EquipLoad.tier(p);
        int elColor = elTier == EquipLoad.Tier.OVER ? REQ_FAIL
                : elTier == EquipLoad.Tier.FAT ? 0xFFD9A441
                : elTier == EquipLoad.Tier.FAST ? 0xFF8FBF6F : TEXT;
        // String.format uses the default locale, so the decimal separator can be a comma.
        String elVal = String.format("%.1f / %.0f", EquipLoad.current(p), EquipLoad.max(p));
        g.text(font, "Equip Load", rx, ry, TEXT_DIM, true);
        g.text(font, elVal, rx + boxW - font.width(elVal), ry, elColor, true);
        ry += ROW;
        ry += GRP_GAP;
        ry = kv(g, font, rx, rx + boxW, ry, "Physical Def", Integer.toString(Math.round(Defense.physicalDefense(p))));
        // The Poise row shows the player's armor value.
        ry = kv(g, font, rx, rx + boxW, ry, "Poise", Integer.toString(armor));

        // ── WEAPONS: full-width, under the taller of the two columns (SEC_GAP clearance) ──
        int wy = Math.max(ly, ry) + SEC_GAP;
        g.fill(lx, wy, rx + boxW, wy + 1, RULE);
        wy += RULE_H;
        g.text(font, "Weapons", lx, wy, TITLE, true); wy += ROW;

        ActiveSelection sel = Equipment.getActive(p);
        List<ItemStack> eq = Equipment.get(p);
        int subGap = 18;
        // The two sub-columns plus subGap span the full availW, not the 199-wide stat columns.
        int subW = (availW - subGap) / 2;   // weapon sub-column width
        int xR = lx, xL = lx + subW + subGap;
        // Right-hand slots in the left sub-column, left-hand slots in the right one.
        for (int i = 0; i < 3; i++) {
            int rowY = wy + i * ROW;
            // the active slot in each hand is highlighted
            weaponRow(g, font, "R" + (i + 1), eq.get(Equipment.RIGHT_HAND + i), p, xR, xR + subW, rowY, i == sel.rightHand(), true);
            weaponRow(g, font, "L" + (i + 1), eq.get(Equipment.LEFT_HAND + i), p, xL, xL + subW, rowY, i == sel.leftHand(), false);
        }

        pose.popMatrix();
    }

    /**
     * One weapon line: slot tag, name, then the displayed damage — red when the wielder
     * misses requirements, highlighted when the lightning coat applies.
     */
    private static void weaponRow(GuiGraphicsExtractor g, Font font, String tag, ItemStack stack,
                                  LocalPlayer p, int x, int xRight, int y, boolean active, boolean rightHand) {
        // slot tag; active row = bright, idle = dim
        g.text(font, tag, x, y, active ? TITLE : TEXT_DIM, true);
        int nameX = x + 16;                       // tag clear, name right up against it
        if (stack.isEmpty()) {
            g.text(font, "—", nameX, y, RULE, false);
            return;
        }
        WeaponStats.Profile wp = WeaponStats.profile(stack);
        // reserve right-side room for the damage number
        String name = fit(font, stack.getHoverName().getString(), xRight - nameX - 30);
        g.text(font, name, nameX, y, active ? TEXT : TEXT_DIM, false);
        if (wp != null) {
            boolean meets = WeaponStats.meetsRequirements(stack, p);
            // The active right-hand weapon adds the lightning coat bonus while it lasts.
            boolean coated = active && rightHand && LightningBuff.isActive(p);
            // The coat bonus is added only to the active right-hand weapon.
            int shown = WeaponStats.displayDamage(stack, p)
                    + (coated ? LightningBuff.bonusDisplay() : 0);
            // The coat colour overrides the red requirement warning.
            int color = coated ? 0xFFFFD24A : (meets ? TEXT : REQ_FAIL);
            String dmg = Integer.toString(shown);
            g.text(font, dmg, xRight - font.width(dmg), y, color, true);
        } else {
            // A non-empty item with no weapon profile shows a dash instead of damage.
            g.text(font, "–", xRight - font.width("–"), y, TEXT_DIM, false);
        }
    }

    /** Truncate with an ellipsis to fit a width. */
    private static String fit(Font font, String s, int maxW) {
        if (font.width(s) <= maxW) return s;
        while (s.length() > 1 && font.width(s + "…") > maxW) s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    /** Label (dim) left-aligned, value right-aligned at rgt. Returns the next row y. */
    private static int kv(GuiGraphicsExtractor g, Font font, int lft, int rgt, int y, String key, String value) {
        return kv(g, font, lft, rgt, y, key, value, TEXT);
    }

    private static int kv(GuiGraphicsExtractor g, Font font, int lft, int rgt, int y, String key, String value, int valueColor) {
        g.text(font, key, lft, y, TEXT_DIM, true);
        g.text(font, value, rgt - font.width(value), y, valueColor, true);
        return y + ROW;
    }

    /** A 1px rule at y, returning the y just past its clearance. */
    private static int rule(GuiGraphicsExtractor g, int lft, int rgt, int y) {
        g.fill(lft, y, rgt, y + 1, RULE);
        // The 1px rule plus 7px of clearance.
        return y + RULE_H;
    }

    private static void panel(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2) {
        g.fill(x1 - 1, y1 - 1, x2 + 1, y2 + 1, PANEL_OUTER);
        g.fill(x1, y1, x2, y2, PANEL_EDGE);
        g.fill(x1, y1, x2, y1 + 1, PANEL_EDGE_HI);
        g.fill(x1, y1, x1 + 1, y2, PANEL_EDGE_HI);
        // Inset by 2, leaving an edge band whose top and left pixel carry the highlight.
        g.fill(x1 + 2, y1 + 2, x2 - 2, y2 - 2, PANEL_FILL);
    }
}
