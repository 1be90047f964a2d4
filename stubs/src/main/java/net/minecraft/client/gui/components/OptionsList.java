/* Stand-in for Minecraft's OptionsList: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

// The options of a screen, one full-width slider a row, top to bottom.
public class OptionsList {
    private static final int TOP = 32, ROW = 25, W = 310, H = 20, HANDLE = 8;
    private final List<OptionInstance<?>> rows = new ArrayList<>();
    private final int left;
    public OptionsList(int screenWidth) {
        left = (screenWidth - W) / 2;
    }
    public void addBig(OptionInstance<?> option) {
        rows.add(option);
    }
    // Each slider: its caption with the value, the handle where the value lies in the range 0..1.
    public void extractRenderState(GuiGraphicsExtractor g, Font font) {
        for (int i = 0; i < rows.size(); i++) {
            int y = TOP + i * ROW;
            g.fill(left, y, left + W, y + H, 0xFF000000);
            g.fill(left + 1, y + 1, left + W - 1, y + H - 1, 0xFF404040);
            int hx = left + (int) Math.round(((Number) rows.get(i).get()).doubleValue() * (W - HANDLE));
            g.fill(hx, y, hx + HANDLE, y + H, 0xFFC6C6C6);
            g.centeredText(font, rows.get(i).getMessage().getString(), left + W / 2, y + (H - font.lineHeight) / 2 + 1, 0xFFFFFFFF);
        }
    }
    // A click on a slider moves its value to where the handle's middle would be.
    @SuppressWarnings("unchecked")
    public boolean mouseClicked(double mx, double my) {
        int i = (int) Math.floor((my - TOP) / ROW);
        if (i < 0 || i >= rows.size() || my - TOP - i * ROW >= H || mx < left || mx >= left + W) return false;
        ((OptionInstance<Double>) rows.get(i)).set((mx - left - HANDLE / 2.0) / (W - HANDLE));
        return true;
    }
}
