package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.tile.BlockEntitySplitter;
import com.rennelin.powercraft.init.PCMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The splitter's 30 filter slots, a row of five for each side (down, up, east, west, north,
 * south), over the player's inventory.
 */
public class SplitterMenu extends SeparationBeltMenu {
    public SplitterMenu(int id, Inventory inv, BlockPos pos) {
        super(PCMenu.SPLITTER_MENU.get(), id, inv, pos, inv.player.level().getBlockEntity(pos) instanceof BlockEntitySplitter splitter
                ? splitter.getItemHandler() : new ItemStackHandler(30), 5);
    }
}
