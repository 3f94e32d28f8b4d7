package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.tile.BigChestBlockEntity;
import com.rennelin.powercraft.init.PCMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The big chest's six rows of nine over the player inventory.
 */
public class BigChestMenu extends AbstractContainerMenu {
    private final BigChestInventory inventory;

    /**
     * The client side reads the master's position that openMenu(master, mPos) writes, and shows
     * the inventory of its own copy of the master.
     */
    public BigChestMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        this(id, inv, ((BigChestBlockEntity) inv.player.level().getBlockEntity(extraData.readBlockPos())).inventory);
    }

    public BigChestMenu(int id, Inventory inv, BigChestInventory inventory) {
        super(PCMenu.BIG_CHEST_MENU.get(), id);
        this.inventory = inventory;
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new SlotItemHandler(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 139 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inv, col, 8 + col * 18, 197));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        // Chest to player fills from the end of the range, player to chest from the start.
        boolean fromChest = index < BigChestInventory.SIZE;
        if (!this.moveItemStackTo(stack, fromChest ? BigChestInventory.SIZE : 0, fromChest ? this.slots.size() : BigChestInventory.SIZE, fromChest)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return moved;
    }

    /**
     * 64 is the squared distance from the middle of the 4x4x4 chest, so the menu closes beyond 8
     * blocks or when the master is gone.
     */
    @Override
    public boolean stillValid(Player player) {
        BigChestBlockEntity master = inventory.blockEntity;
        return !master.isRemoved() && player.distanceToSqr(Vec3.atLowerCornerOf(master.getBlockPos().offset(2, 2, 2))) <= 64;
    }
}
