/* Stand-in for Minecraft's Vec3: only the members the mod calls, written from its calls. */
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;
    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z;
    }
    @Override
    public int hashCode() {
        return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
    }
    public Vec3 subtract(Vec3 o) {
        return new Vec3(x - o.x, y - o.y, z - o.z);
    }
    public Vec3 scale(double f) {
        return new Vec3(x * f, y * f, z * f);
    }
    public double dot(Vec3 o) {
        return x * o.x + y * o.y + z * o.z;
    }
    public double lengthSqr() {
        return dot(this);
    }
    public double length() {
        return Math.sqrt(lengthSqr());
    }
    /** Unit vector; a near-zero vector gives ZERO. */
    public Vec3 normalize() {
        double len = length();
        return len < 1.0E-5 ? ZERO : scale(1 / len);
    }
}
