package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.HologramFieldBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The hologram field: its block entity's renderer shows a miniature of the blocks and entities
 * around it, above the block.
 */
public class HologramFieldBlock extends Block implements EntityBlock {
    public HologramFieldBlock(Properties properties) {
        super(properties.noOcclusion());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HologramFieldBlockEntity(pos, state);
    }
}
