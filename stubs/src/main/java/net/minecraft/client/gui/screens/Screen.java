/* Stand-in for Minecraft's Screen: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    private final Component title;
    public int width, height;
    protected Font font;
    protected Screen(Component title) {
        this.title = title;
    }
    public Component getTitle() {
        return title;
    }
    // Called when the screen is opened or the window resized, with the GUI-scaled size.
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = Minecraft.getInstance().font;
        init();
    }
    protected void init() {
    }
    public boolean isPauseScreen() {
        return true;
    }
    // Dims the world behind the screen.
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        g.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
    }
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        extractBackground(g, mouseX, mouseY, delta);
    }
    /**
     * Only Escape is handled here; Minecraft's Screen also moves widget focus with Tab and the
     * arrow keys.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() != GLFW.GLFW_KEY_ESCAPE) return false;
        onClose();
        return true;
    }
    /**
     * This stub always returns false, unlike Minecraft's Screen, which passes the click on to its
     * child widgets.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }
    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }
}
