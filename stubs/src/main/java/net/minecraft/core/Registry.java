/* Stand-in for Minecraft's Registry: only the members the mod calls, written from its calls. */
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Entries by id and by value; a defaulted registry answers unknown ids with its default entry. */
public final class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key, id), value);
    }
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registerForHolder(registry, key, value);
        return value;
    }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        Identifier id = key.identifier();
        // Only repeated ids throw; Minecraft also rejects repeated values and frozen registries.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + key);
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return holder;
    }
    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key.identifier() : defaultId;
    }
    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId));
        return holder == null ? null : holder.value();
    }
    @Override
    public java.util.Iterator<T> iterator() {
        // Identity-hash order, not Minecraft's registration order.
        return byValue.keySet().iterator();
    }
    public Holder.Reference<T> wrapAsHolder(T value) {
        // Null when unregistered; Minecraft returns a direct holder.
        return byValue.get(value);
    }
}
