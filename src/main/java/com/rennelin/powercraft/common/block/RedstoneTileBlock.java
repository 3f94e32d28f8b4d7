package com.rennelin.powercraft.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A block whose block entity switches its output property (POWERED unless output() says
 * otherwise); while on, it gives a full signal, to every side or, with a horizontal facing, only
 * out of its front (away from the facing side, where its input is).
 */
public abstract class RedstoneTileBlock extends Block implements EntityBlock {
    protected RedstoneTileBlock() {
        super(Properties.of().strength(1.0f));
        registerDefaultState(defaultBlockState().setValue(output(), false));
    }

    protected BooleanProperty output() {
        return BlockStateProperties.POWERED;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(output());
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        boolean side = !state.hasProperty(BlockStateProperties.HORIZONTAL_FACING) || state.getValue(BlockStateProperties.HORIZONTAL_FACING) == direction;
        return side && state.getValue(output()) ? 15 : 0;
    }
}
