/* Stand-in for Minecraft's ServerLevel: only the members the mod calls, written from its calls. */
package net.minecraft.server.level;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final LevelData.RespawnData respawnData;
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
        super(dimension, false, minY, height);
        this.server = server;
        respawnData = LevelData.RespawnData.of(dimension, BlockPos.ZERO, 0, 0);
    }
    public MinecraftServer getServer() {
        return server;
    }
    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }
    /** One game tick: time passes and every entity ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved()) e.tick();
        }
    }
    /** The spawn path: adds the entity to the level (once) and fires ENTITY_LOAD. */
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }
    /** Sent to the clients near the spot, which would draw them (nothing draws the world here). */
    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
    }
}
