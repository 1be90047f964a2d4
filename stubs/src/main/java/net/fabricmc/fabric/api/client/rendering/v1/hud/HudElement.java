/* Stand-in for Fabric API's HudElement: one layer of the in-game HUD. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.gui.GuiGraphicsExtractor;

@FunctionalInterface
public interface HudElement {
    // delta is the partial tick of the frame
    void extractRenderState(GuiGraphicsExtractor graphics, float delta);
}
