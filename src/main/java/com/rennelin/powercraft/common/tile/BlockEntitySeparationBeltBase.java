package com.rennelin.powercraft.common.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A redirecting belt that sorts items by its filter slots.
 */
public abstract class BlockEntitySeparationBeltBase extends BlockEntityRedirectionBeltBase {
    public BlockEntitySeparationBeltBase(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
