package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.tile.ReplacerBlockEntity;
import com.rennelin.powercraft.init.PCMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The replacer's single slot over the player's inventory; the screen edits the block entity's
 * offset and aid.
 */
public class ReplacerMenu extends MachineMenu {

    public ReplacerMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, blockEntity(inv, buf));
    }

    public ReplacerMenu(int id, Inventory inv, ReplacerBlockEntity be) {
        super(PCMenu.REPLACER_MENU.get(), id, be, 1);
        addSlot(new SlotItemHandler(be.getInventory(), 0, 152, 62));
        addPlayerSlots(inv);
    }

    public ReplacerBlockEntity getBlockEntity() {
        return (ReplacerBlockEntity) blockEntity;
    }
}
