/*
 * Shows a scrollable list of recipes for one crafting station and sends craft requests to the
 * server. Opening or resizing the screen asks the server for that station's list, and the reply
 * arrives through the static setEntries. Each frame redraws the list from the shared static
 * entries. Left-clicking a row sends a craft of one; right-clicking opens an amount dialog that
 * stays modal until it is confirmed or cancelled. Both mouse and keyboard input check amountEntry
 * first so that the dialog takes all input while it is open. Drawing and hit testing rebuild the
 * same rectangles from width and height, so the areas that react to clicks stay under what is
 * drawn after a resize.
 */
package com.velvizo.hud;

import com.velvizo.craft.CraftEntry;
import com.velvizo.craft.CraftItemPayload;
import com.velvizo.craft.RequestCraftListPayload;
import com.velvizo.craft.Stations;
import com.velvizo.sound.VelviZoSounds;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/** The recipe browser for a crafting station: title row with the station icon + hairline rule,
 *  result icon and name on the left, ingredient slots on the right, and a thin control-prompt
 *  bar. LMB crafts one in place; RMB opens an amount dialog (chevron steppers + OK/Cancel),
 *  confirmed by clicking OK or pressing Enter. Rows are never colored by the player's inventory. */
public final class SoulsCraftScreen extends SoulsScreen {
    private static final int SCRIM = 0xC0000000;
    private static final int DIALOG_SCRIM = 0xCC000000;
    private static final int PANEL_OUTER = 0xFF000000;
    private static final int PANEL_EDGE = 0xFF6B5A38;     // mid border
    private static final int PANEL_EDGE_HI = 0xFF9C865A;  // NW catchlight
    private static final int PANEL_FILL = 0xF00B0B0B;     // near-opaque panel field
    private static final int TEXT = 0xFFE8E0C8;           // item names, crisp
    private static final int TEXT_DIM = 0xFFB8A98A;       // quantities, empty state, subheads
    private static final int TITLE = 0xFFEAD27A;
    private static final int RULE = 0xFF3A3A3A;           // hairlines between rows and panels
    private static final int ROW_SEL = 0xFF5A2A12;        // hovered row highlight
    private static final int TRACK = 0xFF1A1206;          // scrollbar track
    private static final int BTN_TOP = 0xFFC57A2E;        // hovered button face
    private static final int BTN_BOT = 0xFF8A4E18;
    private static final int BTN_HI = 0xFFE0A060;         // top catchlight
    private static final int FRAME_OUTER = 0xFF000000;    // black outline ring
    private static final int FRAME_EDGE = 0xFF6B5A38;     // body edge
    private static final int FRAME_EDGE_HI = 0xFF9C865A;  // NW catchlight
    private static final int FRAME_SHADOW = 0xFF2A2014;   // SE shadow rim, just above the fill
    private static final int FRAME_FILL = 0xFF161208;     // slot interior
    private static final int FRAME_EDGE_HOVER = 0xFFB8995E;
    private static final int FRAME_FILL_HOVER = 0xFF3C2B14;

    private static final int OUTER_MARGIN = 16;
    private static final int MAX_W = 380;
    private static final int MAX_H = 260;
    private static final int ROW_H = 24;
    private static final int ING_STEP = 20;

    private static final int BOX_W = 300;
    private static final int BOX_H = 210;

    // Entries + the station they belong to, filled in when the server's list arrives.
    private static List<CraftEntry> entries = List.of();
    /**
     * -1 matches no station until the first init claims the slot for its own station.
     */
    private static int entriesStation = -1;

    private final int station;
    private int left;            // panel bounds
    private int top;
    private int right;
    private int bottom;

    private int scroll;          // top visible row index
    private int hovered = -1;

    private CraftEntry amountEntry; // non-null while the amount dialog is open
    private int amount = 1;
    /**
     * Remembers the element last under the cursor so the select sound plays once on entering an
     * element, not on every frame.
     */
    private int dialogHover;     // 0 none, 1 up, 2 down, 3 ok, 4 cancel; for hover sounds

    public SoulsCraftScreen() {
        this(Stations.CRAFT);
    }

    public SoulsCraftScreen(int station) {
        super(Component.literal(Stations.title(station)));
        this.station = station;
    }

    /**
     * Only accepts a list whose station equals the one init last recorded, so init must run before
     * the reply can be stored.
     */
    public static void setEntries(int station, List<CraftEntry> list) {
        // A late reply for a station other than the one last opened is dropped.
        if (station != entriesStation) return;
        entries = list;
        entriesStation = station;
    }

    @Override
    protected void init() {
        // Example: a 480x270 window gives contentW=min(448,380)=380, left=50, right=430,
        // contentH=min(260,238)=238, top=16, bottom=254.
        int contentW = Math.min(width - OUTER_MARGIN * 2, MAX_W);
        int contentH = Math.min(MAX_H, height - OUTER_MARGIN * 2);
        left = (width - contentW) / 2;
        right = left + contentW;
        top = (height - contentH) / 2;
        bottom = top + contentH;
        // Entries belong to another station's screen: show nothing until this one's list lands.
        if (entriesStation != station) {
            entries = List.of();
            entriesStation = station;
        }
        // (Re)ask for the list every open/resize.
        ClientPlayNetworking.send(new RequestCraftListPayload(station));
    }

    // --- layout ---

    private int listTop() {
        // Leaves room for the title row and its hairline at top+24.
        return top + 28;
    }

    private int listBottom() {
        return bottom - 16;
    }

    private int rowRight() {
        return right - 8; // rows/dividers run to just left of the scrollbar
    }

    private int visibleRows() {
        // With the example panel, (238-28-16)/24 = 194/24 = 8 whole rows; the floor at 0 covers
        // windows too short for any row.
        return Math.max(0, (listBottom() - listTop()) / ROW_H);
    }

    private int maxScroll() {
        // Example: 20 entries and 8 visible rows let the top row go up to index 12; when the list
        // fits, this is 0 and nothing scrolls.
        return Math.max(0, entries.size() - visibleRows());
    }

    private String verb() {
        // Every station that is neither CRAFT nor SMOKER reads "smelt", including FURNACE and
        // BLAST.
        return switch (station) {
            case Stations.CRAFT -> "craft";
            case Stations.SMOKER -> "cook";
            default -> "smelt";
        };
    }

    private static ItemStack stationIcon(int station) {
        return switch (station) {
            case Stations.FURNACE -> new ItemStack(Items.FURNACE);
            case Stations.BLAST -> new ItemStack(Items.BLAST_FURNACE);
            case Stations.SMOKER -> new ItemStack(Items.SMOKER);
            // Any station not listed falls back to the crafting table icon.
            default -> new ItemStack(Items.CRAFTING_TABLE);
        };
    }

    @Override
    public void onClose() {
        UiSound.play(VelviZoSounds.CANCEL);
        // The craft station returns to the equipment screen instead of closing outright; every
        // other station uses the normal close.
        if (station == Stations.CRAFT)
            Minecraft.getInstance().setScreen(new SoulsEquipmentScreen());
        else
            super.onClose();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        if (amountEntry != null) {
            switch (key) {
                // Space confirms just like Enter, sending the current amount and closing the
                // dialog with the OK sound.
                case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER, GLFW.GLFW_KEY_SPACE -> {
                    ClientPlayNetworking.send(new CraftItemPayload(station, amountEntry.id(), amount));
                    closeDialog(VelviZoSounds.OK);
                }
                case GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_UP -> {
                    // Arrows wrap around: going up from max gives 1 and going down from 1 gives
                    // max, so a long count can be reached from either end.
                    amount = wrapUp(amount, amountEntry.max());
                    UiSound.play(VelviZoSounds.SELECT);
                }
                case GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_DOWN -> {
                    amount = wrapDown(amount, amountEntry.max());
                    UiSound.play(VelviZoSounds.SELECT);
                }
                // ESC closes only the dialog, not the crafting screen.
                case GLFW.GLFW_KEY_ESCAPE -> closeDialog(VelviZoSounds.CANCEL);
                // Other keys go to the base handler while the dialog is open.
                default -> { return super.keyPressed(event); }
            }
            return true;
        }
        switch (key) {
            // Each step is clamped to 0..maxScroll, so a list that needs no scrolling stays at 0.
            case GLFW.GLFW_KEY_DOWN -> scroll = clamp(scroll + 1, 0, maxScroll());
            case GLFW.GLFW_KEY_UP -> scroll = clamp(scroll - 1, 0, maxScroll());
            case GLFW.GLFW_KEY_PAGE_DOWN -> scroll = clamp(scroll + visibleRows(), 0, maxScroll());
            case GLFW.GLFW_KEY_PAGE_UP -> scroll = clamp(scroll - visibleRows(), 0, maxScroll());
            case GLFW.GLFW_KEY_HOME -> scroll = 0;
            case GLFW.GLFW_KEY_END -> scroll = maxScroll();
            default -> { return super.keyPressed(event); }
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (amountEntry != null) {
            // The wheel clamps at 1 and max instead of wrapping the way the keys and chevrons do.
            if (scrollY > 0) {
                amount = Math.min(amountEntry.max(), amount + 1);
            } else if (scrollY < 0) {
                amount = Math.max(1, amount - 1);
            }
            return true;
        }
        if (scrollY != 0) {
            scroll = clamp(scroll - (int) Math.signum(scrollY), 0, maxScroll());
        }
        // Returns true even for a zero delta, so the wheel event never reaches the base handler.
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (amountEntry != null) {
            // While the dialog is open every click is consumed, so rows beneath it can't be
            // clicked.
            handleDialogClick(event);
            return true;
        }
        double x = event.x();
        double y = event.y();
        // Clicking the scrollbar track jumps the view to the clicked position.
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT && maxScroll() > 0 && x >= right - 8 && x <= right - 2
                && y >= listTop() && y < listBottom()) {
            int trackH = listBottom() - listTop();
            // Maps the click's fraction of the track onto 0..maxScroll; for example, a click 97px
            // down a 194px track with maxScroll 12 gives round(0.5*12)=6.
            scroll = clamp((int) Math.round((y - listTop()) / trackH * maxScroll()), 0, maxScroll());
            UiSound.play(VelviZoSounds.SELECT);
            return true;
        }
        int i = rowAt(x, y);
        if (i >= 0) {
            if (event.button() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
                amountEntry = entries.get(i);
                // Each opening of the dialog starts from one, whatever was chosen last time.
                amount = 1;
                dialogHover = 0;
                UiSound.play(VelviZoSounds.OK);
                return true;
            }
            if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                ClientPlayNetworking.send(new CraftItemPayload(station, entries.get(i).id(), 1));
                UiSound.play(VelviZoSounds.OK);
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    private void handleDialogClick(MouseButtonEvent event) {
        // Only the left button reacts inside the dialog; other buttons are swallowed without
        // effect.
        if (event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return;
        double x = event.x();
        double y = event.y();
        if (in(upRect(), x, y)) {
            amount = wrapUp(amount, amountEntry.max());
            UiSound.play(VelviZoSounds.SELECT);
        } else if (in(downRect(), x, y)) {
            amount = wrapDown(amount, amountEntry.max());
            UiSound.play(VelviZoSounds.SELECT);
        } else if (in(okRect(), x, y)) {
            ClientPlayNetworking.send(new CraftItemPayload(station, amountEntry.id(), amount));
            closeDialog(VelviZoSounds.OK);
        } else if (in(cancelRect(), x, y)) {
            closeDialog(VelviZoSounds.CANCEL);
        }
    }

    /**
     * Clearing amountEntry is what leaves dialog mode; resetting dialogHover lets the next opening
     * play its first hover sound.
     */
    private void closeDialog(SoundEvent sound) {
        UiSound.play(sound);
        amountEntry = null;
        dialogHover = 0;
    }

    private static int wrapUp(int value, int max) {
        // Values at or above max, including a max of 0 or less, go back to 1.
        return value >= max ? 1 : value + 1;
    }

    private static int wrapDown(int value, int max) {
        return value <= 1 ? max : value - 1;
    }

    /** Row index under the cursor, -1 if none. */
    private int rowAt(double mx, double my) {
        // Outside the row column or the list's vertical band counts as no row.
        if (mx < left + 6 || mx > rowRight() || my < listTop() || my >= listBottom()) return -1;
        // Example: with scroll 3, a cursor 50px below listTop falls in band 50/24 = 2, so the row
        // is 5; indices past the end of the list give -1.
        int i = scroll + (int) ((my - listTop()) / ROW_H);
        return (i >= 0 && i < entries.size()) ? i : -1;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        Font font = this.font;
        // Clamped every frame because a new list from the server can be shorter than the old one
        // and leave scroll past the end.
        scroll = clamp(scroll, 0, maxScroll());
        String verb = verb();
        // Capitalizes only the first letter, such as "smelt" to "Smelt", for the prompt bar.
        String verbCap = Character.toUpperCase(verb.charAt(0)) + verb.substring(1);

        g.fill(0, 0, width, height, SCRIM);
        panel(g, left, top, right, bottom);

        // Title row: station icon + name.
        g.item(stationIcon(station), left + 10, top + 6);
        g.text(font, Stations.title(station), left + 32, top + 8, TITLE, true);
        g.fill(left + 8, top + 24, right - 8, top + 25, RULE);

        if (entries.isEmpty()) {
            int midX = (left + right) / 2;
            int midY = (listTop() + listBottom()) / 2;
            g.centeredText(font, "Nothing to " + verb + " right now", midX, midY - 6, TEXT_DIM);
            g.centeredText(font, "Gather more materials", midX, midY + 5, TEXT_DIM);
        } else {
            boolean listMode = amountEntry == null;
            // While the dialog is open, hovered keeps its last value, so the row that was under
            // the cursor stays highlighted behind the dialog.
            int nowHovered = listMode ? rowAt(mouseX, mouseY) : -1;
            if (listMode && nowHovered != hovered) {
                // Sound plays only when the cursor moves onto a different row, not when it leaves
                // the list.
                if (nowHovered >= 0) UiSound.play(VelviZoSounds.SELECT);
                hovered = nowHovered;
            }
            // Stops at the list end when the last page is not full.
            int last = Math.min(entries.size(), scroll + visibleRows());
            for (int i = scroll; i < last; i++) {
                renderRow(g, font, entries.get(i), i, listTop() + (i - scroll) * ROW_H);
            }
            drawScrollbar(g);
        }

        if (amountEntry != null) {
            renderAmountDialog(g, font, mouseX, mouseY);
            // The dialog swaps in its own prompt bar; the list's prompts would describe clicks
            // that the dialog now swallows.
            promptBar(g, font, new String[]{"Enter", "Craft"}, new String[]{"Esc", "Cancel"});
        } else {
            promptBar(g, font, new String[]{"LMB", verbCap}, new String[]{"RMB", "Amount"},
                    new String[]{"Esc", "Back"});
        }
    }

    private void renderRow(GuiGraphicsExtractor g, Font font, CraftEntry entry, int index, int rowY) {
        boolean hov = index == hovered;
        // The highlight stops 2px short of the row bottom so the hairline below stays visible.
        if (hov) g.fill(left + 6, rowY, rowRight(), rowY + ROW_H - 2, ROW_SEL);
        g.fill(left + 6, rowY + ROW_H - 1, rowRight(), rowY + ROW_H, RULE); // hairline

        ItemStack result = entry.result();
        drawBevel(g, left + 8, rowY + 2, 20, 20, hov);
        g.item(result, left + 10, rowY + 4);
        g.itemDecorations(font, result, left + 10, rowY + 4);

        // Ingredients right-aligned; the name truncates rather than crowding them.
        List<ItemStack> ingredients = entry.ingredients();
        int n = ingredients.size();
        // Packs the slots against the right edge. Example: rowRight 422 and three ingredients give
        // startX = 424-60 = 364, with slots at 364, 384 and 404.
        int startX = rowRight() + 2 - n * ING_STEP;
        for (int k = 0; k < n; k++) {
            int ix = startX + k * ING_STEP;
            ingredientSlot(g, ix, rowY + 4);
            g.item(ingredients.get(k), ix, rowY + 4);
            g.itemDecorations(font, ingredients.get(k), ix, rowY + 4);
        }

        String name = result.getHoverName().getString();
        // Adds the output count only when one craft makes more than one item.
        if (result.getCount() > 1) name = name + "  x" + result.getCount();
        // The name must end 6px before the first ingredient slot; example: 364-6-84 = 274px. A
        // floor of 24px keeps some text when many ingredients crowd the row.
        int nameMax = startX - 6 - (left + 34);
        name = ellipsize(font, name, Math.max(24, nameMax));
        g.text(font, name, left + 34, rowY + 8, hov ? TITLE : TEXT, true);
    }

    private void drawScrollbar(GuiGraphicsExtractor g) {
        // No scrollbar is drawn when every entry fits.
        if (maxScroll() <= 0) return;
        int x1 = right - 7;
        int x2 = right - 3;
        int y1 = listTop();
        int y2 = listBottom();
        g.fill(x1, y1, x2, y2, TRACK);
        int trackH = y2 - y1;
        // The thumb is proportional to the visible share, floored at 16px; example: 194*8/20 =
        // 77px.
        int thumbH = Math.max(16, trackH * visibleRows() / entries.size());
        // Multiplies before dividing so integer math keeps precision; at scroll == maxScroll the
        // thumb's bottom meets the track's bottom exactly.
        int thumbY = y1 + (trackH - thumbH) * scroll / maxScroll();
        g.fill(x1, thumbY, x2, thumbY + thumbH, FRAME_EDGE);
        g.fill(x1, thumbY, x2, thumbY + 1, FRAME_EDGE_HI);
    }

    // --- amount dialog ---

    private void renderAmountDialog(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY) {
        int bx = (width - BOX_W) / 2;
        int by = (height - BOX_H) / 2;
        int cx = width / 2;
        // A second, darker scrim over the list marks the dialog as modal.
        g.fill(0, 0, width, height, DIALOG_SCRIM);
        panel(g, bx, by, bx + BOX_W, by + BOX_H);

        ItemStack res = amountEntry.result();
        int slot = 28;
        int fx = cx - slot / 2;
        drawBevel(g, fx, by + 12, slot, slot, false);
        // A 28px slot holds the result icon enlarged to 22px with a 3px margin.
        drawItemScaled(g, font, res, fx, by + 12, slot);
        g.centeredText(font, res.getHoverName().getString(), cx, by + 44, TITLE);
        g.fill(bx + 24, by + 58, bx + BOX_W - 24, by + 59, RULE);
        g.centeredText(font, "Choose how many  (max " + amountEntry.max() + ")", cx, by + 64, TEXT_DIM);

        // Same once-per-entry hover sound logic as the list rows, using element codes instead of
        // row indices.
        int nowHover = dialogElementAt(mouseX, mouseY);
        if (nowHover != dialogHover) {
            if (nowHover != 0) UiSound.play(VelviZoSounds.SELECT);
            dialogHover = nowHover;
        }
        // Chevron steppers above and below the box.
        int[] up = upRect();
        chevron(g, cx, up[1] + 4, 12, 7, true, in(up, mouseX, mouseY) ? TITLE : TEXT);
        int bw = 76;
        int bh = 30;
        int nx = cx - bw / 2;
        int ny = by + 104;
        drawBevel(g, nx, ny, bw, bh, false);
        // The count is drawn at double size, centered on the box's midline.
        drawScaled(g, font, Integer.toString(amount), cx, ny + 6, 2.0f, TEXT);
        int[] down = downRect();
        chevron(g, cx, down[1] + 4, 12, 7, false, in(down, mouseX, mouseY) ? TITLE : TEXT);

        // Shows the total items produced: output per craft times the chosen amount, such as 4 per
        // craft times 3 crafts giving 12.
        int total = res.getCount() * amount;
        g.centeredText(font, "makes " + total, cx, by + 166, TEXT_DIM);

        button(g, font, okRect(), "OK", in(okRect(), mouseX, mouseY));
        button(g, font, cancelRect(), "CANCEL", in(cancelRect(), mouseX, mouseY));
    }

    // --- dialog hit rectangles: {x1, y1, x2, y2}, exclusive maxes ---

    private int[] upRect() {
        int cx = width / 2;
        int by = (height - BOX_H) / 2;
        // Sits between the result header and the count box, which starts at by+104.
        return new int[]{cx - 16, by + 80, cx + 16, by + 100};
    }

    private int[] downRect() {
        int cx = width / 2;
        int by = (height - BOX_H) / 2;
        // Sits just below the count box, which ends at by+134.
        return new int[]{cx - 16, by + 138, cx + 16, by + 158};
    }

    private int[] okRect() {
        int bx = (width - BOX_W) / 2;
        int by = (height - BOX_H) / 2;
        return new int[]{bx + 34, by + 178, bx + 124, by + 200};
    }

    private int[] cancelRect() {
        int bx = (width - BOX_W) / 2;
        int by = (height - BOX_H) / 2;
        // Mirrors okRect about the box's center: both are 90px wide and inset 34px from their
        // side.
        return new int[]{bx + BOX_W - 124, by + 178, bx + BOX_W - 34, by + 200};
    }

    /** 0 none, 1 up, 2 down, 3 ok, 4 cancel. */
    private int dialogElementAt(double x, double y) {
        // Checks run in a fixed order, though the four rectangles don't overlap.
        if (in(upRect(), x, y)) return 1;
        if (in(downRect(), x, y)) return 2;
        if (in(okRect(), x, y)) return 3;
        if (in(cancelRect(), x, y)) return 4;
        return 0;
    }

    // --- drawing primitives ---

    /** 2px-thick chevron tapering to a point. {@code up} points up. */
    private static void chevron(GuiGraphicsExtractor g, int cx, int topY, int halfW, int height,
                                boolean up, int color) {
        int thick = 2;
        // Walks enough steps to cover the longer of the two sizes so the diagonal has no gaps;
        // with 12 by 7 that is 13 points per side.
        int steps = Math.max(halfW, height);
        for (int i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            int dx = (int) (t * halfW);
            int dy = (int) (t * height);
            // For an up chevron, step 0 sits at topY with dx 0, forming the tip, and the arms
            // widen as y grows; a down chevron flips this so the tip is at the bottom.
            int y = up ? topY + dy : topY + height - dy;
            // Each step stamps a 2x2 block on the left arm and one on the right, mirrored about
            // cx; at the tip the two blocks meet and form a 4px point.
            g.fill(cx - dx, y, cx - dx + thick, y + thick, color);
            g.fill(cx + dx - thick, y, cx + dx, y + thick, color);
        }
    }

    private static void drawScaled(GuiGraphicsExtractor g, Font font, String text, int cx, int topY,
                                    float scale, int color) {
        int w = font.width(text);
        Matrix3x2fStack pose = g.pose();
        pose.pushMatrix();
        // Translating before scaling makes cx, topY the fixed origin, so drawing at -w/2 in scaled
        // space centers the text at any scale.
        pose.translate(cx, topY);
        pose.scale(scale, scale);
        g.text(font, text, -w / 2, 0, color, true);
        pose.popMatrix();
    }

    /** A 16px item scaled into a {@code size} px slot with a 3px margin, centered. */
    private static void drawItemScaled(GuiGraphicsExtractor g, Font font, ItemStack stack, int x, int y,
                                        int size) {
        // Example: size 28 gives scale 22/16 = 1.375, a 22px icon and a 3px pad on each side.
        float scale = (size - 6) / 16f;
        int icon = Math.round(16 * scale);
        int pad = (size - icon) / 2;
        Matrix3x2fStack pose = g.pose();
        pose.pushMatrix();
        pose.translate(x + pad, y + pad);
        pose.scale(scale, scale);
        g.item(stack, 0, 0);
        g.itemDecorations(font, stack, 0, 0);
        pose.popMatrix();
    }

    private static void button(GuiGraphicsExtractor g, Font font, int[] r, String label, boolean hover) {
        // A 1px black ring around the button is drawn first in both states.
        g.fill(r[0] - 1, r[1] - 1, r[2] + 1, r[3] + 1, FRAME_OUTER);
        if (hover) {
            g.fillGradient(r[0], r[1], r[2], r[3], BTN_TOP, BTN_BOT);
            g.fill(r[0], r[1], r[2], r[1] + 1, BTN_HI);
        } else {
            g.fill(r[0], r[1], r[2], r[3], FRAME_EDGE);
            g.fill(r[0], r[1], r[2], r[1] + 1, FRAME_EDGE_HI);
            g.fill(r[0], r[3] - 1, r[2], r[3], FRAME_SHADOW);
            g.fill(r[0] + 1, r[1] + 1, r[2] - 1, r[3] - 1, FRAME_FILL);
        }
        // Label is centered vertically by offsetting half the font's line height from the midline,
        // white when hovered.
        g.centeredText(font, label, (r[0] + r[2]) / 2, (r[1] + r[3]) / 2 - font.lineHeight / 2, hover ? 0xFFFFFFFF : TEXT);
    }

    private static boolean in(int[] r, double x, double y) {
        // Min edges are inclusive and max edges exclusive, so rectangles that touch never both
        // hit.
        return x >= r[0] && x < r[2] && y >= r[1] && y < r[3];
    }

    private static void drawBevel(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean hover) {
        // Layers are painted back to front: outline, edge, NW highlight, SE shadow, then a fill
        // that leaves a 2px frame.
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, FRAME_OUTER);
        g.fill(x, y, x + w, y + h, hover ? FRAME_EDGE_HOVER : FRAME_EDGE);
        g.fill(x, y, x + w, y + 1, FRAME_EDGE_HI);   // NW catchlight
        g.fill(x, y, x + 1, y + h, FRAME_EDGE_HI);
        g.fill(x, y + h - 1, x + w, y + h, FRAME_SHADOW); // SE shadow
        g.fill(x + w - 1, y, x + w, y + h, FRAME_SHADOW);
        g.fill(x + 2, y + 2, x + w - 2, y + h - 2, hover ? FRAME_FILL_HOVER : FRAME_FILL);
    }

    /** An item-slot inlay in the frame language - a recessed socket. */
    private static void ingredientSlot(GuiGraphicsExtractor g, int x, int y) {
        // Sized for a 16px item icon with a 1px black ring around it.
        g.fill(x - 1, y - 1, x + 17, y + 17, FRAME_OUTER);
        g.fill(x, y, x + 16, y + 16, FRAME_FILL);
        g.fill(x, y + 15, x + 16, y + 16, FRAME_SHADOW); // shadow along the bottom and right edges
        g.fill(x + 15, y, x + 16, y + 16, FRAME_SHADOW);
    }

    private static void panel(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2) {
        g.fill(x1 - 1, y1 - 1, x2 + 1, y2 + 1, PANEL_OUTER);
        g.fill(x1, y1, x2, y2, PANEL_EDGE);
        g.fill(x1, y1, x2, y1 + 1, PANEL_EDGE_HI);   // NW catchlight
        g.fill(x1, y1, x1 + 1, y2, PANEL_EDGE_HI);
        // The 2px inset leaves the edge and highlight visible as the panel's border.
        g.fill(x1 + 2, y1 + 2, x2 - 2, y2 - 2, PANEL_FILL);
    }

    private static String ellipsize(Font font, String s, int maxWidth) {
        if (font.width(s) <= maxWidth) return s;
        String tail = "...";
        while (!s.isEmpty() && font.width(s + tail) > maxWidth) s = s.substring(0, s.length() - 1);
        return s + tail;
    }

    private static int clamp(int v, int lo, int hi) {
        // The low bound is checked first, so if hi were below lo the result would be lo.
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
