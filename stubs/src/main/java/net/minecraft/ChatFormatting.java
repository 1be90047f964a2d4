/* Stand-in for Minecraft's ChatFormatting: only the members the mod calls, written from its calls. */
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE
}
