/*
 * Builds the automatic workbench's MachineMenu from the block entity's inventory. That inventory
 * provides stock, grid and result slots, and one synced data value carries the redstone mode. The
 * client constructor reads the position from the buffer and starts with an empty one-value holder,
 * which addDataSlots fills from server updates.
 */
package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.tile.AutomaticWorkbenchBlockEntity;
import com.rennelin.powercraft.init.PCMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Slots 0-8 the stock, 9-17 the recipe grid, then the player's inventory, then (54) the result
 * the grid shows, which can't be taken. Data 0 is 1 in redstone-only mode.
 */
public class AutomaticWorkbenchMenu extends MachineMenu {
    private final ContainerData data;

    public AutomaticWorkbenchMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, blockEntity(inv, buf), new SimpleContainerData(1));
    }

    public AutomaticWorkbenchMenu(int id, Inventory inv, AutomaticWorkbenchBlockEntity be, ContainerData data) {
        // With 18 machine slots, shift-click treats 0-17 as the machine and 18-53 as the player.
        // The result slot at 54 never moves, since its mayPickup is false and quickMoveStack
        // returns empty for it.
        super(PCMenu.AUTOMATIC_WORKBENCH.get(), id, be, 18);
        this.data = data;
        for (int i = 0; i < 9; i++) {
            addSlot(new SlotItemHandler(be.getInventory(), i, 8 + i * 18, 62));
        }
        for (int i = 0; i < 9; i++) {
            // The grid is 3x3: for example, i = 4 lands at x 48, y 23.
            addSlot(new SlotItemHandler(be.getInventory(), 9 + i, 30 + (i % 3) * 18, 5 + (i / 3) * 18));
        }
        addPlayerSlots(inv);
        addSlot(new SlotItemHandler(be.getInventory(), 18, 124, 23) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return false;
            }
        });
        addDataSlots(data);
    }

    public BlockPos getBlockPos() {
        return blockEntity.getBlockPos();
    }

    public boolean isRedstoneActivated() {
        return data.get(0) == 1;
    }
}
