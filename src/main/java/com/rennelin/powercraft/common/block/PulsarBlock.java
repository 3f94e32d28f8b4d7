/*
 * Pulse emitter. By overriding output(), it makes RedstoneTileBlock register and read LIT instead
 * of POWERED. The PulsarBlockEntity, ticked only on the server, switches LIT, and while it is on
 * the block gives a full signal on every side. Using the block opens PulsarScreen on the client
 * only.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.client.screen.PulsarScreen;
import com.rennelin.powercraft.common.tile.PulsarBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Gives a signal while LIT; right-clicked, it opens its settings screen on the client.
 */
public class PulsarBlock extends RedstoneTileBlock {
    @Override
    protected BooleanProperty output() {
        // Called from the RedstoneTileBlock constructor and state definition, so it returns a
        // constant and reads no fields of this class.
        return BlockStateProperties.LIT;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PulsarBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The block entity is passed twice to fit tick's four-argument form.
        return level.isClientSide ? null : (l, p, s, be) -> ((PulsarBlockEntity) be).tick(l, p, s, (PulsarBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // On the server nothing opens, and sidedSuccess(false) reports the use as consumed.
        if (level.isClientSide) PulsarScreen.open(pos);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
