/*
 * Mirrors a radio channel onto the block's POWERED state: each server tick asks the RadioManager
 * of this server level whether the chosen channel is active at the current game time. The channel,
 * kept between 0 and 15, is the only stored data and changes in clamped steps.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.data.RadioManager;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class RadioReceiverBlockEntity extends BlockEntity {

    private int channel;

    public RadioReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.RADIO_RECEIVER_BE.get(), pos, state);
    }

    // Server-side only.
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        if (!(level instanceof ServerLevel sl)) return;
        boolean active = RadioManager.get(sl).isActive(channel, level.getGameTime());
        // Writes only on a change, so a steady signal causes no block update each tick.
        if (state.getValue(BlockStateProperties.POWERED) != active) {
            level.setBlock(pos, state.setValue(BlockStateProperties.POWERED, active), Block.UPDATE_ALL);
        }
    }

    public void cycleChannel(int delta) {
        // Clamps rather than wraps: from 15, +1 stays 15; from 0, -1 stays 0.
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
        // Clamped on load as well, so an out-of-range tag still yields 0 to 15, and a missing tag
        // gives 0.
        channel = Math.max(0, Math.min(15, tag.getInt("Channel")));
    }
}
