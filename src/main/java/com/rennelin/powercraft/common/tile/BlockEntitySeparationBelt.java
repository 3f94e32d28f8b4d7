/*
 * Routes items on a separation belt by matching them against 18 filter slots and choosing an exit
 * direction relative to the block's horizontal facing. The filter inventory marks the block entity
 * changed on every edit, is saved under the "Inventory" NBT key, and is shared with the menu and
 * with callers of getItemHandler. calculateItemDirection only reads the filters and never changes
 * them.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.menu.SeparationBeltMenu;
import com.rennelin.powercraft.init.PCTiles;
import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class BlockEntitySeparationBelt extends BlockEntitySeparationBeltBase implements MenuProvider {


    /**
     * Eighteen filter slots split into two groups, 0–8 and 9–17, which calculateItemDirection
     * reads separately. Marking the block entity changed on each edit makes the world save the new
     * filters.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(18) {
        @Override
        protected void onContentsChanged(int slot) {
            BlockEntitySeparationBelt.this.setChanged();
        }
    };

    public BlockEntitySeparationBelt(BlockPos pos, BlockState state) {
        super(PCTiles.SEPARATOR_BELT_BE.get(), pos, state);
    }
    public IItemHandler getItemHandler()
    {
        return inventory;
    }

    /**
     * Reads HORIZONTAL_FACING from the current block state, so the block must define that
     * property.
     */
    private Direction getFacing(){
        return getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
    }
    @Override
    public Direction calculateItemDirection(Entity entity) {
        // Without a level, or on the client, items keep going straight along facing; only the
        // server applies the filters.
        if (level == null || level.isClientSide())
            return getFacing();

        ItemStack entityStack = BeltHelper.getItemStackForEntity(entity);
        if (entityStack.isEmpty())
            return getFacing();

        int countLeft = 0;
        int countRight = 0;


        // Counts matching slots per group, skipping empty ones; a match needs the same item and
        // the same data components.
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack filter = inventory.getStackInSlot(i);

            if (!filter.isEmpty() && ItemStack.isSameItemSameComponents(filter, entityStack)) {
                if (i < 9) {
                    countRight++;
                } else {
                    countLeft++;
                }
            }
        }
        Direction facing = getFacing();

        // Matches only in slots 0–8 turn the item counter-clockwise, e.g. facing NORTH gives WEST;
        // matches only in slots 9–17 turn it clockwise, giving EAST.
        if (countRight > 0 && countLeft == 0) {
            return facing.getCounterClockWise();
        }

        if (countLeft > 0 && countRight == 0) {
            return facing.getClockWise();
        }

        // When both groups match, the level's random picks either side with even odds; with no
        // match the item continues along facing.
        if (countLeft > 0 && countRight > 0) {
            return level.random.nextBoolean() ? facing.getCounterClockWise() : facing.getClockWise();
        }
        return facing;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // If the tag has no "Inventory" key, the filters are left as they are.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
    }


    @Override
    public Component getDisplayName() {
        return Component.translatable("tile.powercraft.separation_belt");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new SeparationBeltMenu(containerId, playerInventory, worldPosition);
    }
}
