// Stand-in for the game's net.minecraft.core.Registry: an insertion-ordered map from ids to values (optionally with a default entry).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

    /** With a default key, get and getKey answer the default entry for unknown ids and values. */
    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public ResourceLocation getDefaultKey() { return defaultKey; }

    /** Adds an entry; an id can only be used once. */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // Nothing in this stub ever freezes a registry, so entries can be added at any time; the
        // game's registries are frozen after bootstrap and then refuse new entries with an
        // IllegalStateException.
        if (byLocation.containsKey(entryKey.location())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(entryKey, value);
        byLocation.put(entryKey.location(), ref);
        byValue.put(value, ref);
        byId.add(value);
        return ref;
    }

    public static <T> T register(Registry<? super T> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> id, T value) {
        registry.register(id, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.register(ResourceKey.create(registry.key(), id), value);
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> id, T value) {
        return registry.register(id, value);
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byLocation.get(id);
        if (ref == null && defaultKey != null) ref = byLocation.get(defaultKey);
        return ref == null ? null : ref.value();
    }

    public T get(ResourceKey<T> id) { return id == null ? get((ResourceLocation) null) : get(id.location()); }

    public Optional<T> getOptional(ResourceLocation id) {
        Holder.Reference<T> ref = byLocation.get(id);
        return ref == null ? Optional.empty() : Optional.of(ref.value());
    }

    public Optional<T> getOptional(ResourceKey<T> id) { return getOptional(id.location()); }

    public T getOrThrow(ResourceKey<T> id) {
        return getOptional(id).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + id));
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().location() : defaultKey;
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.key());
    }

    /**
     * An unknown value gives -1 here even when the registry has a default key, whereas the game's
     * defaulted registries give the id of the default entry instead.
     */
    public int getId(T value) { return value == null ? -1 : byId.indexOf(value); }

    /**
     * An out-of-range id gives null here even when the registry has a default key, whereas the
     * game's defaulted registries give the default entry.
     */
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }

    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }

    public boolean containsKey(ResourceKey<T> id) { return byLocation.containsKey(id.location()); }

    public int size() { return byLocation.size(); }

    public Set<ResourceLocation> keySet() { return java.util.Collections.unmodifiableSet(byLocation.keySet()); }

    public Set<ResourceKey<T>> registryKeySet() {
        return byLocation.values().stream().map(Holder.Reference::key).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byLocation.values().stream().map(r -> Map.entry(r.key(), r.value()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public Stream<T> stream() { return byId.stream(); }

    @Override public Iterator<T> iterator() { return java.util.Collections.unmodifiableList(byId).iterator(); }

    /** The registered holder of the value, or a direct holder if it is not registered. */
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) { return getHolder(id.location()); }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> id) {
        return getHolder(id).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + id));
    }

    public Stream<Holder.Reference<T>> holders() { return new ArrayList<>(byLocation.values()).stream(); }

    public HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return self.key; }
            @Override public Stream<Holder.Reference<T>> listElements() { return self.holders(); }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> id) { return self.getHolder(id); }
        };
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
