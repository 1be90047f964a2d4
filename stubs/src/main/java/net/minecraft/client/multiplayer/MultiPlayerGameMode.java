/* Stand-in for Minecraft's MultiPlayerGameMode: only the members the mod calls, written from its calls. */
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

// Client-side requests that the server carries out (sent as packets in the game), handed to the
// integrated server's player of this client.
public class MultiPlayerGameMode {
    private final ServerPlayer server;

    public MultiPlayerGameMode(ServerPlayer server) {
        this.server = server;
    }

    public void attack(Player player, Entity target) {
        server.attack(target);
    }

    public void useItem(Player player, InteractionHand hand) {
        server.startUsingItem(hand);
    }

    // The drop key (with Ctrl: the whole stack).
    public void drop(boolean fullStack) {
        server.drop(fullStack);
    }

    public void releaseUsingItem(Player player) {
        player.stopUsingItem();
        server.stopUsingItem();
    }
}
