/*
 * Delay gate. The LogicDelayerBlockEntity, ticked only on the server, switches the POWERED output,
 * and the HORIZONTAL_FACING fixed at placement picks the side RedstoneTileBlock.getSignal outputs
 * on. Right-clicks change the delay on the server and report it on the player's action bar.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.LogicDelayerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.HORIZONTAL_FACING;

/**
 * Takes its input on the side towards the placing player and gives its output on the far side.
 * Right-clicking lengthens the delay by 2 ticks, sneaking shortens it.
 */
public class LogicDelayerBlock extends RedstoneTileBlock {
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call keeps POWERED in the state definition, which RedstoneTileBlock's
        // constructor and getSignal both need.
        super.createBlockStateDefinition(builder);
        builder.add(HORIZONTAL_FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Facing is the reverse of the player's horizontal direction: a player looking north
        // places it facing south, back toward them.
        return defaultBlockState().setValue(HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LogicDelayerBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null : (l, p, s, be) -> ((LogicDelayerBlockEntity) be).serverTick(l, p, s);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LogicDelayerBlockEntity be) {
            // Steps of 2 ticks either way; any limit on the delay is left to cycleDelay.
            be.cycleDelay(player.isShiftKeyDown() ? -2 : 2);
            // Shows the delay after the change; the true flag puts it on the action bar instead of
            // in chat.
            player.displayClientMessage(Component.literal("Delay " + be.getDelayTicks() + " ticks"), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
