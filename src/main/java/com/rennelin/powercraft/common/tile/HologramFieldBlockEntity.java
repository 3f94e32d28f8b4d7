package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no data: the hologram field reads the level around it when it is drawn.
 */
public class HologramFieldBlockEntity extends BlockEntity {
    public HologramFieldBlockEntity(BlockPos pos, BlockState blockState) {
        super(PCTiles.HOLOGRAM_BE.get(), pos, blockState);
    }
}
