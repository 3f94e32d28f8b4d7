/*
 * Fires an ejection belt once per rising redstone edge. The server-side tick asks BeltHelper to
 * dispense from a nearby minecart and, when that reports false, to dispense an item, then latches
 * isActive until the signal drops. The action type, select mode and item and stack counts are
 * settings held here, and the entity is passed to BeltHelper; they are saved and synced together
 * with the latch.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;
import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityEjectionBelt extends BlockEntity {
    private int actionType = 0;
    /**
     * The defaults of 1 apply only to a new entity, since loadAdditional reads absent keys as 0.
     */
    private int numStacksEjected = 1;
    private int numItemsEjected = 1;
    private int itemSelectMode = 0;
    /**
     * Edge latch that is true while the last tick saw power; it is saved, so a belt reloaded while
     * still powered does not fire again until power drops and returns.
     */
    private boolean isActive = false;

    public BlockEntityEjectionBelt(BlockPos pos, BlockState state) {
        super(PCTiles.EJECTION_BELT_BE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, BlockEntityEjectionBelt be) {
        if (level.isClientSide()) return;

        boolean isPowered = level.hasNeighborSignal(pos);

        // Acting only on the off-to-on transition means a held signal triggers one dispense, not
        // one per tick. Example: 40 powered ticks give one dispense, while one unpowered tick and
        // then power again give a second.
        if (isPowered) {
            if (!be.isActive) {
                if (!BeltHelper.dispenseStackFromNearbyMinecart(level, pos, be)) {
                    BeltHelper.tryToDispenseItem(level, pos, be);
                }
                be.isActive = true;
                be.setChanged();
            }
        } else if (be.isActive) {
            be.isActive = false;
            be.setChanged();
        }
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int type) {
        this.actionType = type;
        setChanged();
    }

    public int getNumStacksEjected() {
        return numStacksEjected;
    }

    public void setNumStacksEjected(int num) {
        this.numStacksEjected = num;
        setChanged();
    }

    public int getNumItemsEjected() {
        return numItemsEjected;
    }

    public void setNumItemsEjected(int num) {
        this.numItemsEjected = num;
        setChanged();
    }

    public int getItemSelectMode() {
        return itemSelectMode;
    }

    public void setItemSelectMode(int mode) {
        this.itemSelectMode = mode;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("actionType",actionType);
        tag.putInt("itemSelectMode",itemSelectMode);
        tag.putInt("numItemsEjected",numItemsEjected);
        tag.putInt("numStacksEjected",numStacksEjected);
        tag.putBoolean("isActive",isActive);

    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        actionType = tag.getInt("actionType");
        itemSelectMode = tag.getInt("itemSelectMode");
        numItemsEjected = tag.getInt("numItemsEjected");
        numStacksEjected = tag.getInt("numStacksEjected");
        isActive = tag.getBoolean("isActive");

    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the same fields that are written to disk, isActive included.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag,registries);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
