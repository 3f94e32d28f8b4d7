package com.rennelin.powercraft.common.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A belt's block entity that picks, per entity, the direction the belt moves it.
 */
public abstract class BlockEntityRedirectionBeltBase extends BlockEntity {
    public BlockEntityRedirectionBeltBase(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public abstract Direction calculateItemDirection(Entity entity);
}
