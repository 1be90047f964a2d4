/* Stand-in for Fabric API's ClientTickEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(ls -> client -> {
        for (EndTick l : ls) l.onEndTick(client);
    });
    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
