/* Stand-in for Minecraft's MouseHandler: only the members the mod calls, written from its calls. */
package net.minecraft.client;

import net.minecraft.world.entity.player.Inventory;

public class MouseHandler {
    // Cursor position in GUI pixels.
    private double xpos, ypos;
    // The cursor moved to (x, y); open screens read it for hovering.
    public void onMove(long window, double x, double y) {
        xpos = x;
        ypos = y;
    }
    public double xpos() {
        return xpos;
    }
    public double ypos() {
        return ypos;
    }
    // Wheel input: an open screen scrolls, otherwise the hotbar selection moves one slot.
    public void onScroll(long window, double xOffset, double yOffset) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) {
            mc.screen.mouseScrolled(xpos, ypos, xOffset, yOffset);
            return;
        }
        double scroll = yOffset != 0.0 ? yOffset : xOffset;
        if (mc.player == null || scroll == 0.0) return;
        Inventory inv = mc.player.getInventory();
        inv.setSelectedSlot(Math.floorMod(inv.getSelectedSlot() - (scroll > 0.0 ? 1 : -1), 9));
    }
}
