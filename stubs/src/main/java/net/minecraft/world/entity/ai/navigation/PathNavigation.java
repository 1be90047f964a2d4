/* Stand-in for Minecraft's PathNavigation: walks a mob straight towards a point (no path finding). */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;
    public PathNavigation(Mob mob) {
        this.mob = mob;
    }
    public boolean moveTo(Entity e, double speed) {
        return moveTo(e.getX(), e.getY(), e.getZ(), speed);
    }
    /**
     * Always returns true here; Minecraft's returns false when no path to the point can be made.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }
    public void stop() { target = null; }
    public boolean isDone() { return target == null; }
    public void tick() {
        if (target == null) return;
        double dx = target.x - mob.getX(), dz = target.z - mob.getZ();
        if (dx * dx + dz * dz < 0.25) stop();
        else mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speed);
    }
}
