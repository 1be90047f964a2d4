/* Stand-in for Minecraft's Window (reached through Minecraft.getWindow()): only what the mod and the stubs use. */
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    // Headless window: the keys currently held and the GUI-scaled size screens are laid out in.
    public final Set<Integer> keysDown = new HashSet<>();
    private final int guiScaledWidth = 480, guiScaledHeight = 270;

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
