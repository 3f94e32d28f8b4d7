/*
 * Weather sensor: RainSensorBlockEntity, ticked only on the server, switches the inherited POWERED
 * output, which, with no facing property, gives a full signal on every side.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.RainSensorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RainSensorBlock extends RedstoneTileBlock {
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RainSensorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, so the output changes only on the server.
        return level.isClientSide ? null : (l, p, s, be) -> ((RainSensorBlockEntity) be).serverTick(l, p, s);
    }
}
