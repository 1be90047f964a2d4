/* Stand-in for DataFixerUpper's MapCodec: only the members the mod calls, written from its calls. */
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

/** A codec bound to a field name of a record codec. */
public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(name, codec, getter);
    }
}
