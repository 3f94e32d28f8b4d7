/*
 * Feeds redstone into a radio channel: on each server tick that the block receives a neighbour
 * signal, it reports a pulse for its channel and the current game time to the RadioManager of that
 * level. The receiver block entity queries the same manager by channel. The channel stays within 0
 * to 15.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.data.RadioManager;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RadioTransmitterBlockEntity extends BlockEntity {

    private int channel;

    public RadioTransmitterBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.RADIO_TRANSMITTER_BE.get(), pos, state);
    }

    public void serverTick(Level level, BlockPos pos, BlockState state) {
        if (!(level instanceof ServerLevel sl)) return;
        // Any signal strength above zero counts; nothing is reported while unpowered.
        if (level.hasNeighborSignal(pos)) {
            RadioManager.get(sl).pulse(channel, level.getGameTime());
        }
    }

    public void cycleChannel(int delta) {
        // Same clamping as the receiver, so both ends share the 0 to 15 range.
        channel = Math.max(0, Math.min(15, channel + delta));
        setChanged();
    }

    public int getChannel() {
        return channel;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Channel", channel);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        channel = Math.max(0, Math.min(15, tag.getInt("Channel")));
    }
}
