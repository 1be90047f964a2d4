/* Stand-in for Minecraft's BossHealthOverlay: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

public class BossHealthOverlay {
}
