/* Stand-in for Minecraft's Vec2: only the members the mod calls, written from its calls. */
package net.minecraft.world.phys;

public class Vec2 {
    public final float x, y;
    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
    public Vec2 scale(float f) {
        return new Vec2(x * f, y * f);
    }
}
