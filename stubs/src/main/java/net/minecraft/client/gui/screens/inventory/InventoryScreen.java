/* Stand-in for Minecraft's InventoryScreen: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// The vanilla inventory screen; the mod swaps it for its own when it is opened.
public class InventoryScreen extends Screen {
    public InventoryScreen() {
        super(Component.literal("Inventory"));
    }
}
