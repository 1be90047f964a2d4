/* Stand-in for Minecraft's SlotDisplayContext: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.crafting.display;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.level.Level;

public final class SlotDisplayContext {
    private SlotDisplayContext() {}
    /** The slot displays here resolve without context, so the level adds nothing to the map. */
    public static ContextMap fromLevel(Level level) {
        return new ContextMap();
    }
}
