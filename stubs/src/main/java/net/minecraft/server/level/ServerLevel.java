/* Stand-in for Minecraft's ServerLevel: only the members the mod calls, written from its calls. */
package net.minecraft.server.level;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
        super(dimension, false, minY, height);
        this.server = server;
    }
    public MinecraftServer getServer() {
        return server;
    }
    /** The world spawn: on top of the column at x 0, z 0. */
    public LevelData.RespawnData getRespawnData() {
        return LevelData.RespawnData.of(dimension(), new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0), 0, 0);
    }
    /** One game tick: time passes and every entity ticks; while the tick rate is frozen only players do. */
    public void tick() {
        boolean frozen = server.tickRateManager().isFrozen();
        if (!frozen) gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved() && (!frozen || e instanceof Player)) e.tick();
        }
    }
    /** An entity moving here from another level: it unloads there and loads here. */
    public void takeFrom(ServerLevel from, Entity entity) {
        from.entities.remove(entity);
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, from);
        if (!entities.contains(entity)) entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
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
