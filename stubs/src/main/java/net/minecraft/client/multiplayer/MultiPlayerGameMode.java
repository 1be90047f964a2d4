/* Stand-in for Minecraft's MultiPlayerGameMode: only the members the mod calls, written from its calls. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

// Client-side requests that the server carries out (sent as packets in the game).
public class MultiPlayerGameMode {
    public void attack(Player player, Entity target) {
        throw new UnsupportedOperationException("MultiPlayerGameMode.attack");
    }

    public void releaseUsingItem(Player player) {
        throw new UnsupportedOperationException("MultiPlayerGameMode.releaseUsingItem");
    }
}
