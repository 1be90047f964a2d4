/* Stand-in for Minecraft's ValueInput: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Optional;

public class ValueInput {
    private final Map<String, Object> values;
    /** Reads back what was stored into out. */
    public ValueInput(ValueOutput out) {
        values = out.values;
    }
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(values.get(key)).map(codec::decode);
    }
}
