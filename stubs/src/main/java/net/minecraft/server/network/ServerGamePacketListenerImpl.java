/* Stand-in for Minecraft's ServerGamePacketListenerImpl: the server end of a player's connection, handed to join listeners. */
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }
}
