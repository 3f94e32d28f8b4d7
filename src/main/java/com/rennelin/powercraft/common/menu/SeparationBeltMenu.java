package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.tile.BlockEntitySeparationBelt;
import com.rennelin.powercraft.init.PCMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The separation belt's 18 filter slots, the left ones (0-8) in the top row and the right ones
 * (9-17) below, over the player's inventory. Filters are ghost slots: a click puts a copy of the
 * carried stack there, or empties the slot when nothing is carried.
 */
public class SeparationBeltMenu extends AbstractContainerMenu {
    private final BlockPos pos;
    private final int filterSlots;

    public SeparationBeltMenu(int id, Inventory inv, BlockPos pos) {
        this(PCMenu.SEPARATION_BELT_MENU.get(), id, inv, pos, inv.player.level().getBlockEntity(pos) instanceof BlockEntitySeparationBelt belt
                ? belt.getItemHandler() : new ItemStackHandler(18), 9);
    }

    /** Lays the filters out in rows of the given width, with the player's inventory below. */
    protected SeparationBeltMenu(MenuType<?> type, int id, Inventory inv, BlockPos pos, IItemHandler filters, int columns) {
        super(type, id);
        this.pos = pos;
        this.filterSlots = filters.getSlots();
        for (int i = 0; i < filterSlots; i++) {
            addSlot(new SlotItemHandler(filters, i, 8 + (i % columns) * 18, 18 + (i / columns) * 18));
        }
        int top = 32 + (filterSlots / columns) * 18;
        for (int i = 0; i < 36; i++) {
            // Three rows of the main inventory (slots 9-35), then the hotbar (0-8).
            addSlot(new Slot(inv, (i + 9) % 36, 8 + (i % 9) * 18, top + (i / 9) * 18 + (i >= 27 ? 4 : 0)));
        }
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId >= 0 && slotId < filterSlots) {
            slots.get(slotId).set(getCarried().copy());
            return;
        }
        super.clicked(slotId, button, clickType, player);
    }

    /** Nothing is shift-moved: filters are set by clicking them. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return player.canInteractWithBlock(pos, 4.0D);
    }
}
