/*
 * A redstone flip-flop block whose facing and FlipFlopType both live in the block state. The
 * per-tick logic runs in LogicFlipFlopBlockEntity.serverTick, which getTicker attaches only on the
 * server. Placing sets the facing, and each right-click on the server moves TYPE to the next type,
 * writes the state and reports it to the player.
 */
package com.rennelin.powercraft.common.block.logic;

import com.rennelin.powercraft.common.block.RedstoneTileBlock;
import com.rennelin.powercraft.common.logic.FlipFlopType;
import com.rennelin.powercraft.common.tile.LogicFlipFlopBlockEntity;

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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.HORIZONTAL_FACING;

/**
 * Clock on the side towards the placing player, set/data on its clockwise side, reset on the
 * other; output on the far side. Right-clicking cycles the type.
 */
public class LogicFlipFlopBlock extends RedstoneTileBlock {
    public static final EnumProperty<FlipFlopType> TYPE = EnumProperty.create("type", FlipFlopType.class);

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties are kept and facing and type are added. setValue or cycle on a
        // property not registered here throws.
        super.createBlockStateDefinition(builder);
        builder.add(HORIZONTAL_FACING, TYPE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The facing is the reverse of the placer's look direction, so it points back at the
        // player. TYPE keeps whatever the default state holds.
        return defaultBlockState().setValue(HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LogicFlipFlopBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A null ticker means nothing ticks on the client. The cast relies on newBlockEntity
        // creating a LogicFlipFlopBlockEntity for this block.
        return level.isClientSide ? null : (l, p, s, be) -> ((LogicFlipFlopBlockEntity) be).serverTick(l, p, s);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            // cycle wraps around, so after RANDOM comes D again. UPDATE_ALL notifies neighbours
            // and sends the new state to clients.
            state = state.cycle(TYPE);
            level.setBlock(pos, state, Block.UPDATE_ALL);
            player.displayClientMessage(Component.literal("Type " + state.getValue(TYPE).name()), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
