/* Stand-in for Minecraft's InventoryScreen: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen {
}
