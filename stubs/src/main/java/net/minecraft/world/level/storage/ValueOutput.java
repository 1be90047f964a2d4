/* Stand-in for Minecraft's ValueOutput: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;

/** Save data: each value encoded by its codec into plain Java data, by key. */
public class ValueOutput {
    final Map<String, Object> values = new HashMap<>();
    public <T> void store(String key, Codec<T> codec, T value) {
        values.put(key, codec.encode(value));
    }
}
