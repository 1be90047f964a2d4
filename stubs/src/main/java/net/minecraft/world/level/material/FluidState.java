/* Stand-in for Minecraft's FluidState: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.material;

/** No fluid blocks exist in this host, so the empty state is the only instance. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();
    private FluidState() {
    }
    public boolean isEmpty() {
        return this == EMPTY;
    }
}
