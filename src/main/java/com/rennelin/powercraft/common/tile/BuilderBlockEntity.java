/*
 * Places a block in front of the machine on each rising redstone edge, taking one item from the
 * first of its nine slots that holds a block item. onRedstone compares the incoming power with
 * lastRedstoneState, which is saved next to the inventory, so a signal still on after a reload is
 * not read as a new edge. The item handler marks the block entity changed on every slot edit, and
 * createMenu hands this block entity to BuilderMenu.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.menu.BuilderMenu;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The replacer's placing half: on a rising redstone edge it places the first block item of its
 * nine slots in front of it, if that space is free.
 */
public class BuilderBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Nine slots; onContentsChanged calls setChanged so every slot edit, including the extractItem
     * in onRedstone, marks the chunk for saving.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(9) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    /**
     * Power seen on the previous onRedstone call; a placement needs this false and the new value
     * true.
     */
    private boolean lastRedstoneState;

    public BuilderBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.BUILDER_BE.get(), pos, state);
    }

    public ItemStackHandler getItemHandler() {
        return inventory;
    }

    /**
     * The loop header rechecks the target on each pass, so it ends once a non-replaceable block is
     * placed. Example: powered true, last false, slot 0 empty, slot 1 cobblestone: cobblestone is
     * placed, slot 1 loses one item, and the check before i=2 stops the loop. With a steady or
     * falling signal the loop body never runs.
     */
    public void onRedstone(boolean powered) {
        // The target is the neighbour on the side the block's horizontal facing points to.
        BlockPos target = worldPosition.relative(getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING));
        for (int i = 0; i < 9 && powered && !lastRedstoneState && level.getBlockState(target).canBeReplaced(); i++) {
            if (inventory.getStackInSlot(i).getItem() instanceof BlockItem blockItem) {
                level.setBlock(target, blockItem.getBlock().defaultBlockState(), Block.UPDATE_ALL);
                inventory.extractItem(i, 1, false);
            }
        }
        // Stored after the loop whatever happened, so a signal that stays on places nothing on
        // later calls.
        lastRedstoneState = powered;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The keys "Inventory" and "LastRedstone" must match those read in loadAdditional.
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putBoolean("LastRedstone", lastRedstoneState);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        lastRedstoneState = tag.getBoolean("LastRedstone");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.builder");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new BuilderMenu(id, inv, this);
    }
}
