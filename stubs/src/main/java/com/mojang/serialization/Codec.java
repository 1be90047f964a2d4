/* Stand-in for DataFixerUpper's Codec: only the members the mod calls, written from its calls. */
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

/** Encodes to and decodes from plain Java data: boxed primitives, Strings, Lists and Map<String, Object>. */
public interface Codec<A> {
    Codec<Integer> INT = of(v -> v, o -> ((Number) o).intValue());
    Codec<Long> LONG = of(v -> v, o -> ((Number) o).longValue());
    Codec<Boolean> BOOL = of(v -> v, o -> (Boolean) o);
    Codec<String> STRING = of(v -> v, o -> (String) o);
    Object encode(A value);
    A decode(Object data);
    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(), o -> ((List<?>) o).stream().map(this::decode).toList());
    }
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }
            @Override
            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }
}
