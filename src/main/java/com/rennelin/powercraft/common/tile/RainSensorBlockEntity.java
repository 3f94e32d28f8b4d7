/*
 * Sets the block's POWERED state to whether it is raining, rechecked on a fixed tick interval.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class RainSensorBlockEntity extends BlockEntity {

    public RainSensorBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.RAIN_SENSOR_BE.get(), pos, state);
    }

    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // Only check every 20 ticks
        if (level.getGameTime() % 20 != 0) return;
        // Reads the level's weather, not whether rain reaches this position, so a covered sensor
        // switches too.
        boolean raining = level.isRaining();
        // Only a change is written, so a check with unchanged weather causes no block update.
        if (state.getValue(BlockStateProperties.POWERED) != raining) {
            level.setBlock(pos, state.setValue(BlockStateProperties.POWERED, raining), Block.UPDATE_ALL);
        }
    }
}
