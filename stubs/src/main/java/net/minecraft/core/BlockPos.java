/* Stand-in for Minecraft's BlockPos: only the members the mod calls, written from its calls. */
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    protected int x, y, z;
    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public static BlockPos containing(Vec3 v) {
        return containing(v.x, v.y, v.z);
    }
    /** Packs x and z in 26 bits each and y in 12, the inverse of {@link #of}. */
    public long asLong() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }
    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }
    public int getX() {
        return x;
    }
    public int getY() {
        return y;
    }
    public int getZ() {
        return z;
    }
    public BlockPos offset(int dx, int dy, int dz) {
        // Always builds a new position, even for a zero offset, where Minecraft returns this.
        return new BlockPos(x + dx, y + dy, z + dz);
    }
    public BlockPos above() {
        return offset(0, 1, 0);
    }
    public BlockPos below() {
        return offset(0, -1, 0);
    }
    public BlockPos immutable() {
        return this;
    }
    public double distSqr(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }
    public boolean closerThan(BlockPos o, double distance) {
        return distSqr(o) < distance * distance;
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }
    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }
        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
        @Override
        public BlockPos immutable() {
            return new BlockPos(x, y, z);
        }
    }
}
