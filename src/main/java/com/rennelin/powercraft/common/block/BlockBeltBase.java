/*
 * Shared base for belt blocks. It registers a horizontal facing, sets it at placement from the
 * player's view, and gives every state the same thin outline. Subclasses add the default state,
 * entity handling and block entities.
 */
package com.rennelin.powercraft.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Every belt: a one-pixel plate that faces the way the player looked when placing it. Entities on
 * the plate stand inside its block space, so entityInside reaches them.
 */
public abstract class BlockBeltBase extends Block {
    /**
     * The box covers the full 16 by 16 footprint but is only 1 of 16 pixels high.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);

    public BlockBeltBase(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The facing is not reversed, unlike the machines, so a player looking north places a belt
        // facing north.
        return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // This is the outline shape. Unless a subclass overrides the collision shape, Block
        // derives collision from it as well.
        return SHAPE;
    }
}
