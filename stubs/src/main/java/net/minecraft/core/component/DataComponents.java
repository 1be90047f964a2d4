/* Stand-in for Minecraft's DataComponents: only the members the mod calls, written from its calls. */
package net.minecraft.core.component;

public class DataComponents {
}
