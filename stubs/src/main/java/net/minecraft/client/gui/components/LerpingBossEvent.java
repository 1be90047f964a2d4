/* Stand-in for Minecraft's LerpingBossEvent: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class LerpingBossEvent {
    private Component name;
    // Fill fraction the displayed bar moves towards.
    private float targetPercent;
    public Component getName() {
        return name;
    }
}
