/* Stand-in for Minecraft's GuiGraphicsExtractor: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

// Records draw calls in order; a renderer paints them later.
public class GuiGraphicsExtractor {
    // One draw call with the pose and scissor rectangle (null: none) in force. A fill has color (top)
    // and color2 (bottom); a text's box is its extent; an item's box is its 16x16 slot.
    public record Op(Matrix3x2f pose, int[] clip, int x1, int y1, int x2, int y2, int color, int color2,
            String text, boolean shadow, ItemStack item) {}
    public final List<Op> ops = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final int guiWidth, guiHeight;
    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }
    public int guiWidth() {
        return guiWidth;
    }
    public int guiHeight() {
        return guiHeight;
    }
    public Matrix3x2fStack pose() {
        return pose;
    }
    private void add(int x1, int y1, int x2, int y2, int color, int color2, String text, boolean shadow, ItemStack item) {
        ops.add(new Op(new Matrix3x2f(pose), scissors.peek(), x1, y1, x2, y2, color, color2, text, shadow, item));
    }
    public void fill(int x1, int y1, int x2, int y2, int color) {
        fillGradient(x1, y1, x2, y2, color, color);
    }
    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        add(x1, y1, x2, y2, top, bottom, null, false, null);
    }
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        add(x, y, x + font.width(text), y + font.lineHeight, color, color, text, shadow, null);
    }
    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }
    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) add(x, y, x + 16, y + 16, 0, 0, null, false, stack.copy());
    }
    // Stack count at the slot's bottom right (when not 1) and a durability bar when damaged.
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        if (stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            text(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
        if (stack.isDamageableItem() && stack.getDamageValue() > 0) {
            float left = 1f - (float) stack.getDamageValue() / stack.getMaxDamage();
            int w = Math.round(13 * left);
            int rgb = (Math.round(255 * (1 - left)) << 16) | (Math.round(255 * left) << 8);
            fill(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            fill(x + 2, y + 13, x + 2 + w, y + 14, 0xFF000000 | rgb);
        }
    }
    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissors.push(new int[] {x1, y1, x2, y2});
    }
    public void disableScissor() {
        scissors.pop();
    }
}
