/* Stand-in for Minecraft's Gui: the boss overlay and the vanilla HUD parts (hotbar, armor, hearts, food,
 * experience bar and level, boss bars), drawn plainly from the client's player. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;

public class Gui {
    private static final int BAR_W = 182;
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();
    public BossHealthOverlay getBossOverlay() { return bossOverlay; }

    // Nine 20-px slots at the bottom centre, the selected one outlined, each with its item and count.
    public void extractHotbar(GuiGraphicsExtractor g) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return;
        Inventory inv = p.getInventory();
        int x0 = g.guiWidth() / 2 - BAR_W / 2, y = g.guiHeight() - 22;
        g.fill(x0, y, x0 + BAR_W, y + 22, 0x90000000);
        for (int i = 0; i < Inventory.getSelectionSize(); i++) {
            int x = x0 + 1 + i * 20;
            if (i == inv.getSelectedSlot()) g.fill(x - 1, y, x + 21, y + 2, 0xFFFFFFFF);
            g.item(inv.getItem(i), x + 2, y + 3);
            g.itemDecorations(Minecraft.getInstance().font, inv.getItem(i), x + 2, y + 3);
        }
    }

    // One icon per 2 points above the hotbar: full, half or empty; hearts and armor from the left, food from the right.
    public void extractArmor(GuiGraphicsExtractor g) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p != null && p.getArmorValue() > 0) icons(g, g.guiWidth() / 2 - BAR_W / 2, g.guiHeight() - 49, 20, p.getArmorValue(), 0xFFC8C8C8, 1);
    }
    public void extractHealth(GuiGraphicsExtractor g) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p != null) icons(g, g.guiWidth() / 2 - BAR_W / 2, g.guiHeight() - 39, p.getMaxHealth(), p.getHealth(), 0xFFD82020, 1);
    }
    public void extractFood(GuiGraphicsExtractor g) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p != null) icons(g, g.guiWidth() / 2 + BAR_W / 2 - 7, g.guiHeight() - 39, 20, p.getFoodData().getFoodLevel(), 0xFFB0702C, -1);
    }
    private static void icons(GuiGraphicsExtractor g, int x, int y, float max, float value, int color, int dir) {
        for (int i = 0; i < Math.ceil(max / 2); i++) {
            int ix = x + dir * 8 * i;
            g.fill(ix, y, ix + 7, y + 7, 0xFF000000);
            float left = value - 2 * i;
            if (left >= 1) g.fill(ix + 1, y + 1, left >= 2 ? ix + 6 : ix + 4, y + 6, color);
        }
    }

    // The experience bar over the hotbar, filled by the progress to the next level; the level above it when > 0.
    public void extractExperienceBar(GuiGraphicsExtractor g) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return;
        int x0 = g.guiWidth() / 2 - BAR_W / 2, y = g.guiHeight() - 29;
        g.fill(x0, y, x0 + BAR_W, y + 5, 0xFF000000);
        g.fill(x0, y + 1, x0 + Math.round(BAR_W * p.experienceProgress), y + 4, 0xFF80FF20);
    }
    public void extractExperienceLevel(GuiGraphicsExtractor g) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p != null && p.experienceLevel > 0) g.centeredText(Minecraft.getInstance().font, Integer.toString(p.experienceLevel),
                g.guiWidth() / 2, g.guiHeight() - 38, 0xFF80FF20);
    }

    // Each boss: its name over a bar filled by its health, from the top centre down.
    public void extractBossBars(GuiGraphicsExtractor g) {
        int x0 = g.guiWidth() / 2 - BAR_W / 2, y = 12;
        for (LerpingBossEvent e : bossOverlay.events()) {
            g.centeredText(Minecraft.getInstance().font, e.getName().getString(), g.guiWidth() / 2, y - 9, 0xFFFFFFFF);
            g.fill(x0, y, x0 + BAR_W, y + 5, 0xFF3C0A28);
            g.fill(x0, y, x0 + Math.round(BAR_W * e.getProgress()), y + 5, 0xFFEC4BA0);
            y += 19;
        }
    }
}
