/* Stand-in for Fabric API's ServerPlayerEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

public class ServerPlayerEvents {
    public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>(ls -> (oldPlayer, newPlayer, alive) -> {
        for (AfterRespawn l : ls) l.afterRespawn(oldPlayer, newPlayer, alive);
    });
    // the player dies only if every listener allows it
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(ls -> (player, source, amount) -> {
        for (AllowDeath l : ls) if (!l.allowDeath(player, source, amount)) return false;
        return true;
    });
    @FunctionalInterface
    public interface AfterRespawn {
        void afterRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
    }
    @FunctionalInterface
    public interface AllowDeath {
        boolean allowDeath(ServerPlayer player, DamageSource source, float amount);
    }
}
