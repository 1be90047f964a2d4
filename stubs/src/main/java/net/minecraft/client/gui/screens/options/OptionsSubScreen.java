/* Stand-in for Minecraft's OptionsSubScreen: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.screens.options;

public class OptionsSubScreen {
}
