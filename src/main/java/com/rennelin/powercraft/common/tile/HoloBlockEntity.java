/*
 * Stores the block state a holo block displays and keeps the client's copy in step with the
 * server. setHoloState marks the data dirty and calls sendBlockUpdated, which makes the server
 * send getUpdatePacket. That packet carries getUpdateTag, which is built by saveAdditional, so
 * disk saves and client syncs share the same "holoState" entry and loadAdditional reads both.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the block state the holo block shows; air until a block is set.
 */
public class HoloBlockEntity extends BlockEntity {
    /**
     * Air until setHoloState or a loaded tag replaces it.
     */
    private BlockState holoState = Blocks.AIR.defaultBlockState();

    public HoloBlockEntity(BlockPos pos, BlockState blockState) {
        super(PCTiles.HOLO_BE.get(), pos, blockState);
    }

    public BlockState getHoloState() {
        return holoState;
    }

    public void setHoloState(BlockState state) {
        this.holoState = state;
        setChanged();
        // Before the block entity is placed in a level there is nothing to notify; only the field
        // and the dirty flag change.
        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
        super.saveAdditional(nbt, lookupProvider);
        nbt.put("holoState", NbtUtils.writeBlockState(holoState));
    }

    @Override
    public void loadAdditional(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
        super.loadAdditional(nbt, lookupProvider);
        // A tag without the key leaves the current state, air on a new block entity.
        if (nbt.contains("holoState")) {
            this.holoState = NbtUtils.readBlockState(lookupProvider.lookupOrThrow(Registries.BLOCK), nbt.getCompound("holoState"));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
        CompoundTag tag = new CompoundTag();
        // Reusing saveAdditional keeps the synced tag identical to what is written to disk.
        saveAdditional(tag, lookupProvider);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
