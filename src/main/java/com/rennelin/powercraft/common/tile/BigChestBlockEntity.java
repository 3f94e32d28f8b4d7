/*
 * Keeps one corner block of a multiblock chest whose eight corners sit at offsets 0 and 3 from
 * masterPos, with each corner storing its posIndex and the shared masterPos. Storage lives in the
 * master's inventory: getInventoryHandler forwards to it, and only the index-0 corner ticks,
 * pulling nearby item entities into its own inventory. breakStruct drops the index-0 corner's
 * items and turns every corner still of this block type into glass. Position, master and inventory
 * are saved to NBT and sent whole to clients through the update tag and packet.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.menu.BigChestInventory;
import com.rennelin.powercraft.common.menu.BigChestMenu;
import com.rennelin.powercraft.init.PCTiles;

import java.util.List;

import javax.annotation.Nullable;

import lombok.Getter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.EmptyItemHandler;

public class BigChestBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Corner codes for posIndex, built from three bits according to their names: bit 0 top, bit 1
     * right, bit 2 front. Only BOTTOMBACKLEFT (0) is tested in this class, as the corner that
     * ticks and whose items drop.
     */
    public static final int
            BOTTOMBACKLEFT = 0b000,
            TOPBACKLEFT = 0b001,
            BOTTOMBACKRIGHT = 0b010,
            TOPBACKRIGHT = 0b011,
            BOTTOMFRONTLEFT = 0b100,
            TOPFRONTLEFT = 0b101,
            BOTTOMFRONTRIGHT = 0b110,
            TOPFRONTRIGHT = 0b111;
    /**
     * Stays -1 until setPosIndex links the block, and a block at -1 never runs the pickup tick.
     */
    @Getter
    private int posIndex = -1;
    @Getter
    private BlockPos masterPos;
    public final BigChestInventory inventory = new BigChestInventory(this);

    /**
     * Visits all eight corners. The contents of the index-0 corner are dropped first, even when
     * that corner is the one being broken and already holds its new state; dropping empties the
     * stacks, so they drop once. Every corner still of this block type becomes glass.
     */
    public void breakStruct() {
        // A chest with no masterPos has no structure to break, so nothing drops and nothing turns
        // to glass.
        if (level == null || level.isClientSide() || masterPos == null) return;

        BlockPos master = masterPos;
        // Each axis takes 0 or 3, giving the 8 corners of a 4×4×4 cube; with the master at (0, 64,
        // 0) the far corner is (3, 67, 3).
        int[] offsets = {0, 3};

        for (int x : offsets) {
            for (int y : offsets) {
                for (int z : offsets) {
                    BlockPos target = master.offset(x, y, z);
                    BlockEntity be = level.getBlockEntity(target);
                    if (be instanceof BigChestBlockEntity chestBE && chestBE.getPosIndex() == BOTTOMBACKLEFT) {
                        for (int i = 0; i < chestBE.inventory.getSlots(); i++) {
                            ItemStack stack = chestBE.inventory.getStackInSlot(i);
                            if (!stack.isEmpty()) {
                                Containers.dropItemStack(level, target.getX(), target.getY(), target.getZ(), stack);
                            }
                        }
                    }
                    BlockState state = level.getBlockState(target);
                    if (!state.is(getBlockState().getBlock())) continue;

                    // UPDATE_ALL updates neighbours and sends the change to clients.
                    level.setBlock(target, Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }
    /**
     * Unlinked blocks and the master use their own inventory, and any other corner forwards to the
     * master's, so all corners share one store. If the master entity is missing or is not a big
     * chest, the empty handler is returned and accepts nothing.
     */
    public IItemHandler getInventoryHandler() {
        if (masterPos == null || masterPos.equals(worldPosition)) {
            return inventory;
        }

        BlockEntity be = level != null ? level.getBlockEntity(masterPos) : null;
        if (be instanceof BigChestBlockEntity master) {
            return master.inventory;
        }

        return EmptyItemHandler.INSTANCE;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // Loads on the client the tag built by getUpdateTag, which carries the whole saved state.
        loadAdditional(tag, registries);
    }


    public void removeVisuals() {
    }

    public BigChestBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.BIG_CHEST_BE_TYPE.get(), pos, state);
    }


    public void setPosIndex(int index) {
        this.posIndex = index;
        setChanged();
    }

    public void setMasterPos(BlockPos pos) {
        this.masterPos = pos;
        setChanged();
    }

    /**
     * Runs on the server for the index-0 corner only. AABB(pos) expanded by 3 toward the positive
     * axes spans a 4×4×4 box from pos, the same extent as the corner offsets in breakStruct, and
     * every live item entity in it is merged into existing stacks first by insertItemStacked.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, BigChestBlockEntity be) {
        if (level.isClientSide() || be.posIndex != BOTTOMBACKLEFT) return;

        AABB area = new AABB(pos).expandTowards(3, 3, 3);
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, area);

        for (ItemEntity item : items) {
            if (!item.isAlive()) continue;

            ItemStack stack = item.getItem();
            ItemStack remaining = ItemHandlerHelper.insertItemStacked(be.inventory, stack, false);

            // A fully absorbed entity is removed; otherwise it keeps only what did not fit.
            if (remaining.isEmpty()) {
                item.discard();
            } else {
                item.setItem(remaining);
            }

            be.setChanged();
        }
    }


    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("pos", posIndex);
        if (masterPos != null) {
            tag.put("master", NbtUtils.writeBlockPos(masterPos));
        }
        tag.put("inv", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        posIndex = tag.contains("pos") ? tag.getInt("pos") : -1;
        // A missing master key leaves masterPos null, which breakStruct and getInventoryHandler
        // treat as unlinked.
        masterPos = NbtUtils.readBlockPos(tag, "master").orElse(null);
        if (tag.contains("inv")) {
            inventory.deserializeNBT(registries, tag.getCompound("inv"));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // The update tag carries the full saved state, inventory included, so clients see the same
        // contents.
        this.saveAdditional(tag,registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider registries) {
        this.loadAdditional(pkt.getTag(), registries);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.big_chest");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInv, Player pPlayer) {
        return new BigChestMenu(id, playerInv, inventory);
    }

}
