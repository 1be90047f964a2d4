/* Stand-in for Minecraft's InputConstants: only the members the mod calls, written from its calls. */
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
    public static final int KEY_LALT = GLFW.GLFW_KEY_LEFT_ALT, KEY_RALT = GLFW.GLFW_KEY_RIGHT_ALT;
    public static final int KEY_LSHIFT = GLFW.GLFW_KEY_LEFT_SHIFT, KEY_RSHIFT = GLFW.GLFW_KEY_RIGHT_SHIFT;
    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }
}
