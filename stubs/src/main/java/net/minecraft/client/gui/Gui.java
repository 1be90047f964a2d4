/* Stand-in for Minecraft's Gui: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;

public class Gui {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();
    public BossHealthOverlay getBossOverlay() { return bossOverlay; }
}
