// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: a holder of a registry entry that is filled once the entry is registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<? extends Registry<R>> registryKey;
    protected final ResourceKey<R> key;
    private R value;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.key = ResourceKey.create(registryKey, id);
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(registryKey, id);
    }

    /** Looks the entry up in its registry; stays unbound while the registry has no entry under the id. */
    @SuppressWarnings("unchecked")
    void bind() {
        if (value != null) {
            return;
        }
        // A missing registry just leaves the holder unbound, so value() throws
        // NullPointerException; NeoForge's value() throws IllegalStateException for a missing
        // registry.
        Registry<R> registry = (Registry<R>) (Object) BuiltInRegistries.registryByKey(registryKey);
        if (registry != null && registry.containsKey(key.location())) {
            value = registry.get(key.location());
        }
    }

    @Override
    public R value() {
        bind();
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + key.location());
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }

    public boolean isBound() {
        bind();
        return value != null;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean equals(Object o) {
        // Matches only other DeferredHolders by key; NeoForge's equals accepts any reference
        // Holder with the same key.
        return o instanceof DeferredHolder<?, ?> other && other.key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key.location() + "}";
    }
}
