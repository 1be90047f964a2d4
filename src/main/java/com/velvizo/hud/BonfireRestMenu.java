package com.velvizo.hud;

import com.velvizo.loot.BonfireSeat;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.stats.StandUpPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * The menu that opens when the player sits at a bonfire — a plain list of
 * four options, chosen with a mouse click:
 *
 * <ul>
 *   <li>Spend Souls</li>
 *   <li>Inventory</li>
 *   <li>Warp</li>
 *   <li>Leave</li>
 * </ul>
 *
 * Leave (and Esc) stands the player back up.
 */
public final class BonfireRestMenu extends SoulsScreen {
    /** Panel chrome. */
    private static final int PANEL_OUTER = 0xFF000000;
    private static final int PANEL_EDGE = 0xFF6B5A38;
    private static final int PANEL_EDGE_HI = 0xFF9C865A;
    private static final int PANEL_FILL = 0xF00B0B0B;
    private static final int TEXT = 0xFFE8E0C8;        // souls parchment
    private static final int TEXT_DIM = 0xFFB8A98A;
    private static final int TITLE = 0xFFEAD27A;
    private static final int RULE = 0xFF3A3A3A;

    /**
     * Order matters: choose() switches on the row index.
     */
    private static final String[] OPTIONS = {"Spend Souls", "Inventory", "Warp", "Leave"};
    /**
     * Must stay the index of "Warp" in OPTIONS.
     */
    private static final int WARP = 2;
    private static final int LEFT = 14, TOP = 14;     // panel corner
    private static final int PAD_X = 12, PAD_Y = 10;  // inner padding
    private static final int LINE = 14;               // row height

    private int panelW, panelH, optTop;
    private int hovered = -1;
    private int lastHovered = -1;

    /** We are standing back up on purpose (Leave) — so {@link #tick} does
     *  NOT reopen this menu while the player is still seated. Set in
     *  {@link #onClose}, cleared once the player is no longer seated. */
    private static boolean standingUp = false;

    public BonfireRestMenu() {
        super(Component.literal("Bonfire"));
    }

    /** Client tick: open the menu while seated at a bonfire with no screen
     *  open, unless the player is standing up on purpose. */
    public static void tick(Minecraft mc) {
        LocalPlayer p = mc.player;
        // Only a BonfireSeat vehicle counts as resting.
        boolean seated = p != null && p.getVehicle() instanceof BonfireSeat;
        if (!seated) {
            standingUp = false;   // re-arm for the next time the player sits
        } else if (mc.screen == null && !standingUp) {
            mc.setScreen(new BonfireRestMenu());
        }
    }

    /** Flag that the player is leaving on purpose, so the next {@link #tick}
     *  does not reopen the rest menu. */
    static void markStandingUp() {
        // Lets other screens leave without this menu reopening.
        standingUp = true;
    }

    @Override
    protected void init() {
        // Size to the widest option, recomputed cheaply each resize.
        int textW = font.width("Bonfire");
        for (String o : OPTIONS) textW = Math.max(textW, font.width(o));
        // For example, with a widest text of 60, the width is 24 + 60 + 8 = 92.
        panelW = PAD_X * 2 + textW + 8;
        // 14 + 20 + 8 = 42, which places the first row below the title and rule.
        optTop = TOP + PAD_Y * 2 + 8;
        // 28 + 4 * 14 + 20 - 14 = 90, which puts the bottom edge at 104.
        panelH = (optTop - TOP) + OPTIONS.length * LINE + PAD_Y * 2 - LINE;
    }

    // ---- input ------------------------------------------------------------

    /** Option row index under a mouse y, or -1. */
    private int rowAt(double my) {
        // The int cast truncates toward zero, so y = 37 gives (37 - 42) / 14 = 0; the my >= optTop
        // check rejects that.
        int row = (int) ((my - optTop) / LINE);
        return (my >= optTop && row >= 0 && row < OPTIONS.length) ? row : -1;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        // Only clicks within the panel's width pick a row. Other clicks fall through to the
        // superclass.
        if (e.x() >= LEFT && e.x() < LEFT + panelW) {
            int row = rowAt(e.y());
            if (row >= 0) { choose(row); return true; }
        }
        return super.mouseClicked(e, doubleClick);
    }

    private void choose(int row) {
        UiSound.play(VelviZoSounds.OK);
        switch (row) {
            case 0 -> Minecraft.getInstance().setScreen(new BonfireScreen());           // Spend Souls
            case 1 -> Minecraft.getInstance().setScreen(new SoulsInventoryScreen().markFromBonfire());
            case WARP -> Minecraft.getInstance().setScreen(new WarpListScreen());
            // Leave goes through onClose, just as Esc does.
            case 3 -> onClose();                                                        // Leave
        }
    }

    @Override
    public void onClose() {
        // Leave / Esc stands the player back up — unseat them server-side, then
        // close. Marking standingUp stops tick() from immediately reopening.
        standingUp = true;
        ClientPlayNetworking.send(new StandUpPayload());
        super.onClose();
    }

    // ---- render -----------------------------------------------------------

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        super.extractRenderState(g, mouseX, mouseY, a);
        Font f = this.font;

        // Panel.
        int px = LEFT, py = TOP, pr = LEFT + panelW, pb = TOP + panelH;
        // Layered fills give a 1-px black outline, a bronze edge with a lighter top and left line,
        // and the dark fill inset 2 px.
        g.fill(px - 1, py - 1, pr + 1, pb + 1, PANEL_OUTER);
        g.fill(px, py, pr, pb, PANEL_EDGE);
        g.fill(px, py, pr, py + 1, PANEL_EDGE_HI);
        g.fill(px, py, px + 1, pb, PANEL_EDGE_HI);
        g.fill(px + 2, py + 2, pr - 2, pb - 2, PANEL_FILL);

        // Title + rule.
        g.text(f, "Bonfire", px + PAD_X, py + PAD_Y, TITLE, true);
        g.fill(px + PAD_X, py + PAD_Y + 11, pr - PAD_X, py + PAD_Y + 12, RULE);

        // Play the select sound when the hovered row changes; the mouse only
        // counts while it is inside the panel.
        int now = mouseX >= LEFT && mouseX < LEFT + panelW ? rowAt(mouseY) : -1;
        // The sound plays once per newly hovered row, not every frame; moving off the rows is
        // silent.
        if (now != lastHovered) {
            if (now >= 0) UiSound.play(VelviZoSounds.SELECT);
            lastHovered = now;
        }
        hovered = now;
        for (int i = 0; i < OPTIONS.length; i++) {
            int y = optTop + i * LINE;
            // The marker sits 8 px left of the option text.
            if (i == hovered) g.text(f, ">", px + PAD_X - 8, y, TITLE, true);
            g.text(f, OPTIONS[i], px + PAD_X, y, i == hovered ? TITLE : TEXT, true);
        }
    }
}
