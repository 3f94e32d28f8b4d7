/*
 * Keeps the game time of each radio channel's latest pulse so callers can tell whether a channel
 * is currently being signalled. The manager is stored in the overworld's data storage, so every
 * dimension shares one channel map.
 */
package com.rennelin.powercraft.common.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RadioManager extends SavedData {

    private static final String NAME = "powercraft_radio";

    private final Map<Integer, Long> activeChannels = new HashMap<>();

    public static RadioManager get(ServerLevel level) {
        ServerLevel overworld = level.getServer().overworld();
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(RadioManager::new, RadioManager::load),
                NAME);
    }

    public static RadioManager load(CompoundTag tag, HolderLookup.Provider provider) {
        return new RadioManager();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        return tag;
    }

    public void pulse(int channel, long gameTime) {
        // Negative channels are ignored, so they can never become active.
        if (channel < 0) return;
        activeChannels.put(channel, gameTime);
    }

    // A channel counts as active if it was pulsed this tick or the one before
    public boolean isActive(int channel, long gameTime) {
        Long t = activeChannels.get(channel);
        // If a channel was pulsed at tick 100, checks at 100 or 101 return true and a check at 102
        // returns false. A later pulse replaces the stored time.
        return t != null && (gameTime - t) <= 1;
    }
}
