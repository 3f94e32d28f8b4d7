/*
 * Machine block for the builder. It passes null as MachineBlock's ticker and drives the block
 * entity from neighborChanged instead, forwarding whether the block is powered to onRedstone. Its
 * facing is set at placement to point back at the player.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.BuilderBlockEntity;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Builds in front of it, facing the player who placed it, on each redstone pulse.
 */
public class BuilderBlock extends MachineBlock<BuilderBlockEntity> {

    public BuilderBlock() {
        super(Properties.of().strength(1.5f), PCTiles.BUILDER_BE, null);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the player's view makes the front face them. For example, a player
        // looking east places a builder facing west.
        return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
        // Runs only on the server. It fires on every neighbour update and passes the current
        // powered state, whether or not that state changed.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof BuilderBlockEntity be) {
            be.onRedstone(level.hasNeighborSignal(pos));
        }
    }
}
