/*
 * Base for machine menus. Subclasses pass the block entity and its slot count, add their own slots
 * first and then call addPlayerSlots, so the machine holds indexes below machineSlots and the
 * player the next 36. quickMoveStack moves stacks across that split, and stillValid ends the menu
 * when the block entity is removed or the player walks away.
 */
package com.rennelin.powercraft.common.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * A machine's slots first, then the player's inventory and hotbar under a 166 px screen.
 * Shift-clicks move between the two.
 */
public abstract class MachineMenu extends AbstractContainerMenu {
    protected final BlockEntity blockEntity;
    private final int machineSlots;

    protected MachineMenu(MenuType<?> type, int id, BlockEntity blockEntity, int machineSlots) {
        super(type, id);
        this.blockEntity = blockEntity;
        this.machineSlots = machineSlots;
    }

    /** The client's block entity at the position the server wrote when it opened the menu. */
    @SuppressWarnings("unchecked")
    protected static <T extends BlockEntity> T blockEntity(Inventory inv, FriendlyByteBuf buf) {
        return (T) inv.player.level().getBlockEntity(buf.readBlockPos());
    }

    /** Called after the machine's own slots are added. */
    protected void addPlayerSlots(Inventory inv) {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // Main inventory slots 9-35 take three rows from y 84, and the hotbar 0-8 sits
                // below them at y 142.
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            addSlot(new Slot(inv, c, 8 + c * 18, 142));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Machine stacks go into the player range, filled from its end; player stacks go into the
        // machine range from its start. With 9 machine slots, index 3 moves into 9-44 and index 20
        // into 0-8.
        boolean moved = index < machineSlots
                ? moveItemStackTo(stack, machineSlots, machineSlots + 36, true)
                : moveItemStackTo(stack, 0, machineSlots, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is 8 blocks squared, measured from the block's centre.
        return !blockEntity.isRemoved() && player.distanceToSqr(Vec3.atCenterOf(blockEntity.getBlockPos())) <= 64;
    }
}
