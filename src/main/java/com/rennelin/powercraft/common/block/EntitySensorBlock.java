/*
 * Block half of the entity sensor. It adds MODE to the states the base redstone block defines and
 * creates an EntitySensorBlockEntity. That block entity is ticked through serverTick on the server
 * only. Using the block opens EntitySensorScreen on the client.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.client.screen.EntitySensorScreen;
import com.rennelin.powercraft.common.tile.EntitySensorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Powered while its block entity sees a matching entity; MODE mirrors the block entity's mode.
 * Right-clicked, it opens the mode screen on the client.
 */
public class EntitySensorBlock extends RedstoneTileBlock {
    /**
     * Allows the values 0 to 4, and setValue throws for anything outside that range.
     */
    public static final IntegerProperty MODE = IntegerProperty.create("mode", 0, 4);

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call registers whatever properties the base block defines. Without it, those
        // properties would be missing from the states.
        super.createBlockStateDefinition(builder);
        builder.add(MODE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EntitySensorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker. The cast relies on the block entity being the
        // EntitySensorBlockEntity that newBlockEntity creates.
        return level.isClientSide ? null : (l, p, s, be) -> ((EntitySensorBlockEntity) be).serverTick(l, p, s);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The screen opens only on the client; the server does nothing but report the result.
        if (level.isClientSide) EntitySensorScreen.open(pos);
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
