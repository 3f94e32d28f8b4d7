package com.rennelin.powercraft.common.block;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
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
 * A block whose block entity of the given type is ticked on the server by the given ticker. Using
 * it opens the block entity's menu, when it has one.
 */
public class MachineBlock<E extends BlockEntity> extends Block implements EntityBlock {
    private final Supplier<BlockEntityType<E>> type;
    @Nullable
    private final BlockEntityTicker<E> ticker;

    public MachineBlock(Properties properties, Supplier<BlockEntityType<E>> type, @Nullable BlockEntityTicker<E> ticker) {
        super(properties);
        this.type = type;
        this.ticker = ticker;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return !level.isClientSide && type == this.type.get() ? (BlockEntityTicker<T>) ticker : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof MenuProvider provider)) return InteractionResult.PASS;
        // The menu is opened on the server, which writes the position for the client's menu.
        if (!level.isClientSide) player.openMenu(provider, pos);
        return InteractionResult.SUCCESS;
    }
}
