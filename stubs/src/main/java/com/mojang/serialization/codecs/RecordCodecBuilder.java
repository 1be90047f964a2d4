/* Stand-in for DataFixerUpper's RecordCodecBuilder: only the members the mod calls, written from its calls. */
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** One named field of a record codec; a record encodes to a Map of field name to encoded value. */
public final class RecordCodecBuilder<O, F> {
    private final String name;
    private final Codec<F> codec;
    private final Function<O, F> getter;
    public RecordCodecBuilder(String name, Codec<F> codec, Function<O, F> getter) {
        this.name = name;
        this.codec = codec;
        this.getter = getter;
    }
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }
    private Object encodeFrom(O record) {
        return codec.encode(getter.apply(record));
    }
    private F decodeFrom(Map<?, ?> map) {
        // A missing key throws here, where the real codec returns a DataResult error and throws
        // nothing.
        if (!map.containsKey(name)) throw new IllegalArgumentException("No key " + name + " in " + map);
        return codec.decode(map.get(name));
    }
    public static final class Instance<O> {
        @SafeVarargs
        public final Fields<O> group(RecordCodecBuilder<O, ?>... fields) {
            return new Fields<>(List.of(fields));
        }
    }
    @SuppressWarnings("unchecked")
    public static final class Fields<O> {
        private final List<RecordCodecBuilder<O, ?>> fields;
        private Fields(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }
        /**
         * The Instance argument is ignored, and only three-, four- and six-field groups exist
         * here, unlike the real builder, which offers every arity up to sixteen.
         */
        public <A, B, C> Codec<O> apply(Instance<O> i, Function3<A, B, C, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2]));
        }
        public <A, B, C, D> Codec<O> apply(Instance<O> i, Function4<A, B, C, D, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
        public <A, B, C, D, E, G> Codec<O> apply(Instance<O> i, Function6<A, B, C, D, E, G, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5]));
        }
        private Codec<O> build(Function<Object[], O> constructor) {
            return Codec.of(record -> {
                Map<String, Object> map = new LinkedHashMap<>();
                for (RecordCodecBuilder<O, ?> field : fields) map.put(field.name, field.encodeFrom(record));
                return map;
            }, data -> constructor.apply(fields.stream().map(field -> field.decodeFrom((Map<?, ?>) data)).toArray()));
        }
    }
}
