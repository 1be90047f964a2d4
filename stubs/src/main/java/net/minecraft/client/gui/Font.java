/* Stand-in for Minecraft's Font: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui;

// Fixed metrics: every character is 6 px wide and a line is 9 px tall.
public class Font {
    public final int lineHeight = 9;
    public int width(String text) {
        return text.length() * 6;
    }
}
