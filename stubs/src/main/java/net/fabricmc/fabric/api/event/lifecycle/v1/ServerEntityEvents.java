/* Stand-in for Fabric API's ServerEntityEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = new Event<>(ls -> (entity, level) -> {
        for (Load l : ls) l.onLoad(entity, level);
    });
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>(ls -> (entity, level) -> {
        for (Unload l : ls) l.onUnload(entity, level);
    });
    @FunctionalInterface
    public interface Load {
        void onLoad(Entity entity, ServerLevel level);
    }
    @FunctionalInterface
    public interface Unload {
        void onUnload(Entity entity, ServerLevel level);
    }
}
