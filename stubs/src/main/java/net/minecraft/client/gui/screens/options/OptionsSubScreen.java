/* Stand-in for Minecraft's OptionsSubScreen: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class OptionsSubScreen extends Screen {
    private OptionsList list;
    protected OptionsSubScreen(Component title) {
        super(title);
    }
    @Override
    protected void init() {
        list = new OptionsList();
        addOptions();
    }
    protected OptionsList list() {
        return list;
    }
    protected abstract void addOptions();
}
