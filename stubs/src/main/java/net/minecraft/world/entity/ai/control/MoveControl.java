/* Stand-in for Minecraft's MoveControl: turns a wanted position or strafe into the mob's movement input. */
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    private final Mob mob;
    private double wantedX, wantedZ, speed;
    private float strafeForwards, strafeRight;
    private boolean moving, strafing;
    public MoveControl(Mob mob) {
        this.mob = mob;
    }
    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedZ = z;
        this.speed = speed;
        moving = true;
        strafing = false;
    }
    public void strafe(float forwards, float right) {
        strafeForwards = forwards;
        strafeRight = right;
        strafing = true;
        moving = false;
    }
    // One tick of input per request: the mob stands still unless asked again next tick.
    public void tick() {
        mob.setXxa(strafing ? -strafeRight : 0);
        mob.setZza(strafing ? strafeForwards : moving ? (float) speed : 0);
        if (moving) {
            double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
            mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
        }
        moving = strafing = false;
    }
}
