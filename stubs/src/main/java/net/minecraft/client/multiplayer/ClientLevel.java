/* Stand-in for Minecraft's ClientLevel: only the members the mod calls, written from its calls. */
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

// The client's view of a dimension: the integrated server's level of it, read through.
public class ClientLevel extends Level {
    public ClientLevel(ServerLevel shown) {
        super(shown);
    }
}
