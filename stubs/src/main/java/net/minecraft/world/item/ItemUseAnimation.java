/* Stand-in for Minecraft's ItemUseAnimation: only the members the mod calls, written from its calls. */
package net.minecraft.world.item;

public enum ItemUseAnimation {
    EAT, DRINK
}
