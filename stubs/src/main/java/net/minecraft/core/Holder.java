/* Stand-in for Minecraft's Holder: only the members the mod calls, written from its calls. */
package net.minecraft.core;

public interface Holder {
}
