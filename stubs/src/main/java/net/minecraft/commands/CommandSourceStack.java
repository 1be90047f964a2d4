/* Stand-in for Minecraft's CommandSourceStack: only the members the mod calls, written from its calls. */
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    // player is null for a source that is not a player (e.g. the server console)
    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
    // The console may run everything; a player as far as the operator level the server gives it.
    public boolean hasPermission(int level) {
        return player == null || player.getPermissionLevel() >= level;
    }
    // Chat prints to standard output.
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println("[chat] " + message.get().getString());
    }
}
