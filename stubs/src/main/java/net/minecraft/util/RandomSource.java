/* Stand-in for Minecraft's RandomSource: only the members the mod calls, written from its calls. */
package net.minecraft.util;

import java.util.Random;

/** nextInt(int), nextFloat(), nextDouble() and nextBoolean() come from java.util.Random. Seeds come
 *  in turn from one fixed-seed source, so a run repeats. */
public class RandomSource extends Random {
    private static final Random SEEDS = new Random(0);
    private RandomSource(long seed) {
        super(seed);
    }
    public static synchronized RandomSource create() {
        return new RandomSource(SEEDS.nextLong());
    }
}
