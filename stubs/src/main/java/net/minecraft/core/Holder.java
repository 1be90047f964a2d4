/* Stand-in for Minecraft's Holder: only the members the mod calls, written from its calls. */
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean is(TagKey<T> tag);
    Optional<ResourceKey<T>> unwrapKey();
    /** A registered entry: its key, its value and the tags bound to it. */
    final class Reference<T> implements Holder<T> {
        final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();
        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }
        @Override
        public T value() {
            return value;
        }
        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }
        public void bindTags(Collection<TagKey<T>> added) {
            tags.addAll(added);
        }
    }
}
