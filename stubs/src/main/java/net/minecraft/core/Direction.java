/* Stand-in for Minecraft's Direction: only the members the mod calls, written from its calls. */
package net.minecraft.core;

public enum Direction {
    UP, NORTH, SOUTH, WEST, EAST;
    public enum Axis {
        X, Z
    }
}
