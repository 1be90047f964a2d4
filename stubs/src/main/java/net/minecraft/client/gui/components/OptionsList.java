/* Stand-in for Minecraft's OptionsList: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

public class OptionsList {
}
