/* Stand-in for Minecraft's GuiGraphicsExtractor: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
}
