/* Stand-in for Minecraft's LerpingBossEvent: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

// The client's copy of a boss bar the server shows.
public class LerpingBossEvent {
    private Component name;
    // Fill fraction the displayed bar moves towards.
    private float targetPercent;
    public LerpingBossEvent(Component name, float progress) {
        this.name = name;
        this.targetPercent = progress;
    }
    public Component getName() {
        return name;
    }
    public void setName(Component name) {
        this.name = name;
    }
    public void setProgress(float progress) {
        targetPercent = progress;
    }
    public float getProgress() {
        return targetPercent;
    }
}
