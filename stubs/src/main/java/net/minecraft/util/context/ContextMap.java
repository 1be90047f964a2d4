/* Stand-in for Minecraft's ContextMap: only the members the mod calls, written from its calls. */
package net.minecraft.util.context;

/** Parameters handed to recipe displays when they resolve; the displays here read none. */
public class ContextMap {
}
