/* Stand-in for Minecraft's OptionsSubScreen: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class OptionsSubScreen extends Screen {
    private OptionsList list;
    /**
     * No parent screen is kept, so closing clears the screen rather than going back to the
     * previous one as Minecraft's OptionsSubScreen does.
     */
    protected OptionsSubScreen(Component title) {
        super(title);
    }
    @Override
    protected void init() {
        list = new OptionsList(width);
        addOptions();
    }
    protected OptionsList list() {
        return list;
    }
    protected abstract void addOptions();
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        g.centeredText(font, getTitle().getString(), width / 2, 15, 0xFFFFFFFF);
        list.extractRenderState(g, font);
    }
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return list.mouseClicked(event.x(), event.y());
    }
}
