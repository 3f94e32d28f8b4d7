/*
 * Beam-turning block whose own code holds only a FACING, chosen from where the placing player
 * looks; the laser reads it to redirect the beam.
 */
package com.rennelin.powercraft.common.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A laser beam that reaches it leaves along FACING, set toward where the player looks.
 */
public class MirrorBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public MirrorBlock(Properties properties) {
        // noOcclusion keeps the faces of neighbouring blocks drawn behind the mirror.
        super(properties.noOcclusion());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Up and down are possible here, so a mirror can send a beam vertically.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection());
    }
}
