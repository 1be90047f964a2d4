/* Stand-in for Minecraft's LocalPlayer: only the members the mod calls, written from its calls. */
package net.minecraft.client.player;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import org.lwjgl.glfw.GLFW;

// The client's own player, moved by the keyboard input.
public class LocalPlayer extends Player {
    public final ClientInput input = new KeyboardInput();

    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    @Override
    public void aiStep() {
        input.tick();
        Vec2 move = input.getMoveVector();
        xxa = move.x;
        zza = move.y;
        Window w = Minecraft.getInstance().getWindow();
        setJumping(w.isKeyDown(GLFW.GLFW_KEY_SPACE));
        setSprinting(w.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) && zza > 0);
        setShiftKeyDown(w.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT));
        super.aiStep();
    }
}
