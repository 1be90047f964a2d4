/* Stand-in for Minecraft's GameRules: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final GameRule<Boolean> SHOW_ADVANCEMENT_MESSAGES = new GameRule<>();
    private final Map<GameRule<?>, Object> values = new HashMap<>();
    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        values.put(rule, value);
    }
}
