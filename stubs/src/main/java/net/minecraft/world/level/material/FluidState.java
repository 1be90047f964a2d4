/* Stand-in for Minecraft's FluidState: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.material;

/** No fluid, or water (the only fluid block here). */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();
    public static final FluidState WATER = new FluidState();
    private FluidState() {
    }
    public boolean isEmpty() {
        return this == EMPTY;
    }
}
