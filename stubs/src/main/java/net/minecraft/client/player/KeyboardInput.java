/* Stand-in for Minecraft's KeyboardInput: only the members the mod calls, written from its calls. */
package net.minecraft.client.player;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec2;
import org.lwjgl.glfw.GLFW;

// Movement from the held WASD keys of the client window.
public class KeyboardInput extends ClientInput {
    // Mixin target (KeyboardInputMixin, TAIL): builds the move vector for this tick.
    @Override
    public void tick() {
        Window w = Minecraft.getInstance().getWindow();
        float forward = axis(w, GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_S);
        float strafe = axis(w, GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_D);
        float len = (float) Math.sqrt(forward * forward + strafe * strafe);
        setMoveVector(len > 1f ? new Vec2(strafe / len, forward / len) : new Vec2(strafe, forward));
    }

    private static float axis(Window w, int plus, int minus) {
        return (w.isKeyDown(plus) ? 1f : 0f) - (w.isKeyDown(minus) ? 1f : 0f);
    }
}
