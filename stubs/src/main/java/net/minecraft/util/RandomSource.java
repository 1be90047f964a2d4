/* Stand-in for Minecraft's RandomSource: only the members the mod calls, written from its calls. */
package net.minecraft.util;

import java.util.Random;

/** nextInt(int), nextFloat(), nextDouble() and nextBoolean() come from java.util.Random. */
public class RandomSource extends Random {
    public static RandomSource create() {
        return new RandomSource();
    }
}
