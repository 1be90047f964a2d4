/* Stand-in for Minecraft's LerpingBossEvent: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

public class LerpingBossEvent {
}
