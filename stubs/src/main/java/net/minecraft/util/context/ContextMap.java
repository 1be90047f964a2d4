/* Stand-in for Minecraft's ContextMap: only the members the mod calls, written from its calls. */
package net.minecraft.util.context;

public class ContextMap {
}
