/* Stand-in for Minecraft's Mth: only the members the mod calls, written from its calls. */
package net.minecraft.util;

public class Mth {
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }
    public static int clamp(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }
}
