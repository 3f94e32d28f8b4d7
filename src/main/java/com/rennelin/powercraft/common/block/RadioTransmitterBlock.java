/*
 * Channel sender. RadioTransmitterBlockEntity, ticked only on the server, does the sending, and
 * right-clicking steps its channel up or down on the server and shows the new number on the action
 * bar. Unlike the receiver it is a plain Block, not a RedstoneTileBlock, so it has no output
 * property and gives no redstone signal.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.RadioTransmitterBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Sends on its channel while powered. Right-clicking moves the channel up, sneaking down.
 */
public class RadioTransmitterBlock extends Block implements EntityBlock {
    public RadioTransmitterBlock() {
        // Same strength, 1.0, as the RedstoneTileBlock blocks.
        super(Properties.of().strength(1.0f));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RadioTransmitterBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returned without a type check; the cast relies on newBlockEntity giving this block only
        // its own block entity.
        return level.isClientSide ? null : (l, p, s, be) -> ((RadioTransmitterBlockEntity) be).serverTick(l, p, s);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof RadioTransmitterBlockEntity be) {
            // Sneaking lowers the channel by 1; otherwise it rises by 1.
            be.cycleChannel(player.isShiftKeyDown() ? -1 : 1);
            player.displayClientMessage(Component.literal("Channel " + be.getChannel()), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
