/*
 * Keeps all of the separator's belt handling, its menu and its facing. Only the block entity is
 * replaced by a BlockEntitySplitter.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.BlockEntitySplitter;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Belt that splits each stack across the sides whose filters match it.
 */
public class BlockBeltSplitter extends BlockBeltSeparator {
    public BlockBeltSplitter(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BlockEntitySplitter(pos, state);
    }
}
