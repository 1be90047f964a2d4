/* Stand-in for Minecraft's LocalPlayer: only the members the mod calls, written from its calls. */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;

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
        super.aiStep();
    }
}
