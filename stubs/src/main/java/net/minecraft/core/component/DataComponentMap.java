/* Stand-in for Minecraft's DataComponentMap: only the members the mod calls, written from its calls. */
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/** An item's default components. Kept mutable through its Builder so default-component events can edit them in place. */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }
    public boolean has(DataComponentType<?> type) {
        return values.containsKey(type);
    }
    /** A builder writing straight into this map. */
    public Builder edit() {
        return new Builder(this);
    }
    public static final class Builder {
        private final DataComponentMap map;
        private Builder(DataComponentMap map) {
            this.map = map;
        }
        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) map.values.remove(type);
            else map.values.put(type, value);
            return this;
        }
    }
}
