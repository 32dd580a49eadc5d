// Stand-in for DataFixerUpper's RecordCodecBuilder: a record's fields as one NBT compound.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function13;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    // The fields of a record, and how to call its constructor C with their values in order.
    public record Group<O, C>(Function<C, Function<Object[], O>> caller, RecordCodecBuilder<O, ?>... fields) {
        /**
         * Returns the finished Codec directly, whereas DataFixerUpper's apply returns an App that
         * create unwraps.
         */
        public Codec<O> apply(Instance<O> instance, C constructor) {
            Function<Object[], O> create = caller.apply(constructor);
            return Codec.of(value -> {
                CompoundTag tag = new CompoundTag();
                for (RecordCodecBuilder<O, ?> field : fields) tag.put(field.name, field.write(value));
                return tag;
            }, tag -> create.apply(Arrays.stream(fields).map(field -> field.codec.read(((CompoundTag) tag).get(field.name))).toArray()));
        }
    }

    private Tag write(O value) {
        return codec.write(getter.apply(value));
    }

    /**
     * Only groups of two, eight and thirteen fields exist here; DataFixerUpper offers group for
     * one to sixteen fields.
     */
    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        public <F1, F2> Group<O, BiFunction<F1, F2, O>> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new Group<>(c -> a -> c.apply((F1) a[0], (F2) a[1]), f1, f2);
        }

        public <F1, F2, F3, F4, F5, F6, F7, F8> Group<O, Function8<F1, F2, F3, F4, F5, F6, F7, F8, O>> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
            return new Group<>(c -> a -> c.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6], (F8) a[7]),
                    f1, f2, f3, f4, f5, f6, f7, f8);
        }

        public <F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, F12, F13> Group<O, Function13<F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, F12, F13, O>> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8,
                RecordCodecBuilder<O, F9> f9, RecordCodecBuilder<O, F10> f10, RecordCodecBuilder<O, F11> f11, RecordCodecBuilder<O, F12> f12,
                RecordCodecBuilder<O, F13> f13) {
            return new Group<>(c -> a -> c.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6], (F8) a[7],
                    (F9) a[8], (F10) a[9], (F11) a[10], (F12) a[11], (F13) a[12]), f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13);
        }
    }
}
