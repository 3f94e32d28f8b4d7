/*
 * Shows a miner entity's 54-slot item handler above the player's main inventory and hotbar. On the
 * client the entity is looked up by an id read from the buffer; if none is found, miner is null
 * and an empty 54-slot handler is used. All miner slots start off-screen, and scrollTo places a
 * three-row window of them. Miners of level 4 and up scroll over six rows, while lower levels show
 * only the first three. The menu closes once the miner is null, dead or more than 8 blocks away.
 */
package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.entity.EntityMiner;
import com.rennelin.powercraft.init.PCMenu;
import com.rennelin.powercraft.utils.SlotPosUtil;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class MinerMenu extends AbstractContainerMenu {
    protected final EntityMiner miner;
    private final Player player;
    public int scrollOffset = 0;

    public MinerMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        // getEntity gives null for an unknown id, and casting null passes, leaving miner null.
        this(id, inv, (EntityMiner) inv.player.level().getEntity(extraData.readInt()));
    }

    public void scrollTo(float pos) {
        if (this.miner == null || this.slots == null || this.slots.isEmpty()) return;

        // maxScroll is 3 for six rows and 0 for three; pos is expected in 0–1 and rounded, so 0.6
        // gives 1.8 + 0.5, which truncates to row 2 and shows rows 2–4.
        int totalRows = this.miner.getMinerLevel() >= 4 ? 6 : 3;
        int maxScroll = Math.max(0, totalRows - 3);
        int startRow = (int)(pos * maxScroll + 0.5D);

        // Only the first 54 slots, which belong to the miner, are moved; player slots keep their
        // fixed positions.
        int limit = Math.min(this.slots.size(), 54);

        for(int i = 0; i < limit; ++i) {
            Slot slot = this.slots.get(i);
            int row = i / 9;
            int col = i % 9;

            // Only three rows are visible; the rest are moved off-screen
            if (row >= startRow && row < startRow + 3) {
                this.updateSlotPos(slot, 8 + col * 18, 18 + (row - startRow) * 18);
            } else {
                // Below level 4 startRow stays 0, so rows 3–5 are never placed on screen.
                this.updateSlotPos(slot, -2000, -2000);
            }
        }
    }

    private void updateSlotPos(Slot slot, int x, int y) {
        SlotPosUtil.setSlotPos(slot, x, y);
    }

    public MinerMenu(int containerId, Inventory inv, EntityMiner miner) {
        super(PCMenu.MINER_MENU.get(), containerId);
        this.miner = miner;
        this.player = inv.player;

        IItemHandler minerInventory = miner != null ? miner.getItemHandler() : new ItemStackHandler(54);

        for(int i = 0; i < 54; ++i) {
            this.addSlot(new SlotItemHandler(minerInventory, i, -2000, -2000));
        }

        for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < 9; ++col) {
                this.addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 85 + row * 18));
            }
        }

        for(int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(inv, col, 8 + col * 18, 143));
        }

        // Runs after every slot exists so that the first three miner rows start visible; with a
        // null miner scrollTo returns early and all rows stay off-screen.
        this.scrollTo(0.0F);
    }

    public EntityMiner getMiner() {
        return this.miner;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack copy = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack stack = slot.getItem();
            copy = stack.copy();
            // Indices follow the order slots were added: 0–53 miner, 54–80 main inventory, 81–89
            // hotbar.
            int minerInventorySize = 54;
            int playerInventoryEnd = minerInventorySize + 27;
            int playerHotbarEnd = playerInventoryEnd + 9;
            if (index < minerInventorySize) {
                // Miner to player fills from the end of the range, player to miner from the start,
                // into the three rows shown below level 4 and all six from level 4.
                if (!this.moveItemStackTo(stack, minerInventorySize, playerHotbarEnd, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(stack, 0, this.miner != null && this.miner.getMinerLevel() >= 4 ? minerInventorySize : 27, false)) {
                return ItemStack.EMPTY;
            }

            if (stack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            if (stack.getCount() == copy.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(player, stack);
        }
        return copy;
    }

    /**
     * 64 is 8 blocks squared, compared against the squared distance.
     */
    @Override public boolean stillValid(Player player) { return miner != null && miner.isAlive() && player.distanceToSqr(miner) <= 64; }
}
