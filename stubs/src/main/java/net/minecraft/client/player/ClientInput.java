/* Stand-in for Minecraft's ClientInput: only the members the mod calls, written from its calls. */
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec2;

public class ClientInput {
    // Strafe (x) and forward (y) movement, each -1..1; read/written by ClientInputAccessor.
    private Vec2 moveVector = new Vec2(0f, 0f);

    public Vec2 getMoveVector() {
        return moveVector;
    }

    protected void setMoveVector(Vec2 moveVector) {
        this.moveVector = moveVector;
    }

    public void tick() {
    }
}
