/*
 * Declares the automatic workbench machine block. It hands its block entity type and the
 * AutomaticWorkbenchBlockEntity::tick method to MachineBlock, and adds a horizontal facing that is
 * set at placement.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.AutomaticWorkbenchBlockEntity;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Throws what it crafts out of its front, which faces the player who placed it.
 */
public class AutomaticWorkbenchBlock extends MachineBlock<AutomaticWorkbenchBlockEntity> {

    public AutomaticWorkbenchBlock() {
        super(Properties.of().strength(2.5f), PCTiles.AUTOMATIC_WORKBENCH_BE, AutomaticWorkbenchBlockEntity::tick);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The facing has to be registered here, or setValue in getStateForPlacement would throw.
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the way the player looks, and its opposite turns the front
        // back toward them. For example, a player looking north gets a block facing south.
        return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }
}
