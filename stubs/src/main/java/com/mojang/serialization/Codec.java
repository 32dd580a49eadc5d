// Stand-in for DataFixerUpper's Codec: turns values into NBT tags and back.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(value -> new NumericTag((byte) (value ? 1 : 0)), tag -> ((NumericTag) tag).value().byteValue() != 0);
    Codec<Integer> INT = of(NumericTag::new, tag -> ((NumericTag) tag).value().intValue());
    Codec<Float> FLOAT = of(NumericTag::new, tag -> ((NumericTag) tag).value().floatValue());
    Codec<Double> DOUBLE = of(NumericTag::new, tag -> ((NumericTag) tag).value().doubleValue());

    Tag write(A value);

    A read(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> write, Function<Tag, A> read) {
        return new Codec<>() {
            @Override
            public Tag write(A value) {
                return write.apply(value);
            }

            @Override
            public A read(Tag tag) {
                return read.apply(tag);
            }
        };
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(value -> write(from.apply(value)), tag -> to.apply(read(tag)));
    }

    default Codec<List<A>> listOf() {
        return of(values -> {
            ListTag list = new ListTag();
            values.forEach(value -> list.add(write(value)));
            return list;
        }, tag -> ((ListTag) tag).stream().map(this::read).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    /**
     * The ops argument is ignored and values always become NBT tags; a real Codec encodes through
     * whatever DynamicOps it is given.
     */
    default DataResult<Tag> encodeStart(NbtOps ops, A value) {
        return DataResult.success(write(value));
    }

    // Missing fields and tags of the wrong kind give an empty result.
    default DataResult<Pair<A, Tag>> decode(NbtOps ops, Tag input) {
        try {
            return DataResult.success(new Pair<>(read(input), input));
        } catch (RuntimeException e) {
            return DataResult.error();
        }
    }
}
