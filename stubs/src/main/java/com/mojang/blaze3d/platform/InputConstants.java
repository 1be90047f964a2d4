/* Stand-in for Minecraft's InputConstants: only the members the mod calls, written from its calls. */
package com.mojang.blaze3d.platform;

public class InputConstants {
}
