// Stand-in for the game's net.minecraft.world.level.storage.DimensionDataStorage: a level's SavedData by name, saved to tags in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** The "files": name to {data: ..., DataVersion}; read lazily, written by save(). */
    private final CompoundTag files;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(CompoundTag files, HolderLookup.Provider registries) {
        this.files = files == null ? new CompoundTag() : files.copy();
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            set(name, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && !cache.containsKey(name)) {
            if (files.contains(name, 10)) {
                data = factory.deserializer().apply(files.getCompound(name).getCompound("data"), registries);
            }
            cache.put(name, data);
        }
        return (T) data;
    }

    public void set(String name, SavedData data) {
        cache.put(name, data);
    }

    /** Writes every dirty SavedData to its "file" and clears its dirty flag. */
    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            SavedData data = e.getValue();
            if (data != null && data.isDirty()) {
                files.put(e.getKey(), data.save(registries));
                data.setDirty(false);
            }
        }
    }

    /** Stand-in only: the saved "files" (a copy). */
    public CompoundTag getFiles() { return files.copy(); }
}
