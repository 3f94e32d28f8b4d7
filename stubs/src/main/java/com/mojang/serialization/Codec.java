// Stand-in for the game's com.mojang.serialization.Codec: turns a value into a net.minecraft.nbt.Tag and back.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    /** Stand-in primitive: the value as a tag. */
    Tag encodeTag(A value);

    /** Stand-in primitive: the value read from a tag; throws IllegalArgumentException on a tag of the wrong shape. */
    A decodeTag(Tag tag);

    /** Encodes to NBT (the only form the stand-in knows; ops is NbtOps). */
    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        try {
            return DataResult.success((T) encodeTag(input));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Cannot encode " + input + ": " + e.getMessage());
        }
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(decodeTag((Tag) input));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Cannot decode " + input + ": " + e.getMessage());
        }
    }

    /** Stand-in helper: a codec from an encoder and a decoder. */
    static <A> Codec<A> of(Function<? super A, ? extends Tag> encoder, Function<Tag, ? extends A> decoder) {
        return new Codec<>() {
            @Override public Tag encodeTag(A value) { return encoder.apply(value); }
            @Override public A decodeTag(Tag tag) { return decoder.apply(tag); }
        };
    }

    private static NumericTag num(Tag t) {
        if (t instanceof NumericTag n) return n;
        throw new IllegalArgumentException("Not a number: " + t);
    }

    Codec<Boolean> BOOL = of(b -> ByteTag.valueOf(b), t -> num(t).getAsByte() != 0);
    Codec<Integer> INT = of(i -> IntTag.valueOf(i), t -> num(t).getAsInt());
    Codec<String> STRING = of(s -> StringTag.valueOf(s), t -> {
        if (t instanceof StringTag s) return s.getAsString();
        throw new IllegalArgumentException("Not a string: " + t);
    });
}
