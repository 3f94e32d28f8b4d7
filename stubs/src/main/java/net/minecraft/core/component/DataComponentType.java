// Stand-in for the game's net.minecraft.core.component.DataComponentType: a kind of item-stack component, with its codecs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    /** The codec that saves it, or null for a transient component. */
    Codec<T> codec();

    default Codec<T> codecOrThrow() {
        Codec<T> codec = codec();
        if (codec == null) throw new IllegalStateException(this + " is not a persistent component");
        return codec;
    }

    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    default boolean isTransient() { return codec() == null; }

    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * Does nothing in this stub; the game's builder wraps the persistent codec in a shared
         * encoding cache.
         */
        public Builder<T> cacheEncoding() { return this; }

        /** Without a stream codec, the component is sent with its persistent codec (as NBT). */
        public DataComponentType<T> build() {
            StreamCodec<? super RegistryFriendlyByteBuf, T> stream = streamCodec;
            if (stream == null && codec != null) stream = ByteBufCodecs.fromCodecWithRegistries(codec);
            if (stream == null) throw new IllegalStateException("Missing Codec for component");
            return new Simple<>(codec, stream);
        }
    }

    final class Simple<T> implements DataComponentType<T> {
        private final Codec<T> codec;
        private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        Simple(Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.codec = codec;
            this.streamCodec = streamCodec;
        }

        @Override public Codec<T> codec() { return codec; }
        @Override public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }

        @Override
        public String toString() {
            var id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
            return id == null ? "DataComponentType[unregistered]" : id.toString();
        }
    }
}
