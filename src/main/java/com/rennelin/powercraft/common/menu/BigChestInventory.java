package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.tile.BigChestBlockEntity;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The big chest's 54 slots, held by the master corner. A change marks the block entity for saving
 * and, on the server, sends it to clients.
 */
public class BigChestInventory extends ItemStackHandler {
    public static final int SIZE = 54;
    final BigChestBlockEntity blockEntity;

    public BigChestInventory(BigChestBlockEntity blockEntity) {
        super(SIZE);
        this.blockEntity = blockEntity;
    }

    @Override
    protected void onContentsChanged(int slot) {
        blockEntity.setChanged();
        if (blockEntity.getLevel() != null && !blockEntity.getLevel().isClientSide()) {
            blockEntity.getLevel().sendBlockUpdated(blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity.getBlockState(), Block.UPDATE_ALL);
        }
    }
}
