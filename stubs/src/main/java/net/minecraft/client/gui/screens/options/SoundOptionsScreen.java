/* Stand-in for Minecraft's SoundOptionsScreen: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.screens.options;

public class SoundOptionsScreen {
}
