/*
 * Keeps a set of long values for one server level and persists it in the level's data storage
 * under "powercraft_loaders". get returns the stored instance, creating an empty one or reading it
 * through load. save writes each value back as a list of long tags under "loaders".
 */
package com.rennelin.powercraft.common.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ChunkLoaderData extends SavedData {
    /**
     * This is a public, mutable set. Duplicates collapse, and the iteration order (and so the
     * saved list order) is unspecified.
     */
    public final Set<Long> activeLoaders = new HashSet<>();

    public static ChunkLoaderData load(CompoundTag nbt, HolderLookup.Provider provider) {
        ChunkLoaderData data = new ChunkLoaderData();
        // If the key is missing or holds a different element type, this yields an empty list,
        // which leaves the set empty.
        ListTag list = nbt.getList("loaders", Tag.TAG_LONG);
        for (Tag tag : list) {
            data.activeLoaders.add(((LongTag) tag).getAsLong());
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (Long pos : activeLoaders) {
            list.add(LongTag.valueOf(pos));
        }
        nbt.put("loaders", list);
        return nbt;
    }

    public static ChunkLoaderData get(ServerLevel level) {
        // This returns the cached instance, loads it from disk, or builds a new empty one, in that
        // order.
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(
                        ChunkLoaderData::new,
                        ChunkLoaderData::load
                ),
                "powercraft_loaders"
        );
    }
}
