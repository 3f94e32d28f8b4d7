// Stand-in for the game's net.minecraft.core.RegistryAccess: the registries (here always the built-in ones).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /** The stand-in has one set of registries: this instance (and every other) resolves BuiltInRegistries. */
    Frozen EMPTY = new Frozen() {};

    @SuppressWarnings("unchecked")
    default <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        return Optional.ofNullable((Registry<E>) BuiltInRegistries.REGISTRY.get(key.location()));
    }

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    default Frozen freeze() { return EMPTY; }

    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) { return EMPTY; }

    interface Frozen extends RegistryAccess {
    }
}
