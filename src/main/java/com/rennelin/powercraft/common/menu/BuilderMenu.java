/*
 * Gives the builder a MachineMenu over its nine-slot item handler in a 3x3 grid, so shift-clicks
 * move between those nine slots and the player's 36.
 */
package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.tile.BuilderBlockEntity;
import com.rennelin.powercraft.init.PCMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The builder's nine slots over the player's inventory.
 */
public class BuilderMenu extends MachineMenu {

    public BuilderMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, blockEntity(inv, buf));
    }

    public BuilderMenu(int id, Inventory inv, BuilderBlockEntity be) {
        super(PCMenu.BUILDER_MENU.get(), id, be, 9);
        for (int i = 0; i < 9; i++) {
            // i%3 picks the column and i/3 the row; slot 5 sits at x 98, y 35.
            addSlot(new SlotItemHandler(be.getItemHandler(), i, 62 + (i % 3) * 18, 17 + (i / 3) * 18));
        }
        addPlayerSlots(inv);
    }
}
