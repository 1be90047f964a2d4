/* Stand-in for Minecraft's LookControl: turns the mob's head and pitch towards a point. */
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ;
    private boolean looking;
    public LookControl(Mob mob) {
        this.mob = mob;
    }
    // The turn-speed limits are not modelled: the head turns fully in one tick.
    public void setLookAt(Entity e, float maxYRot, float maxXRot) {
        setLookAt(e.getX(), e.getEyeY(), e.getZ());
    }
    public void setLookAt(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        looking = true;
    }
    public void tick() {
        if (!looking) return;
        looking = false;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ();
        mob.setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
        mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
