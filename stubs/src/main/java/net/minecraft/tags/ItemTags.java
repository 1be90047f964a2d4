/* Stand-in for Minecraft's ItemTags: only the members the mod calls, written from its calls. */
package net.minecraft.tags;

public class ItemTags {
}
