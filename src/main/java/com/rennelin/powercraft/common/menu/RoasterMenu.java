/*
 * Builds the roaster's MachineMenu from the block entity's nine-slot inventory and a two-value
 * data holder, which the getters read for the screen.
 */
package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.tile.RoasterBlockEntity;
import com.rennelin.powercraft.init.PCMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The roaster's nine fuel and netherrack slots over the player's inventory. Data 0 is the burn
 * time, 1 the nether time.
 */
public class RoasterMenu extends MachineMenu {
    private final ContainerData data;

    public RoasterMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // On the client both values start at zero and are filled by the registered data slots as
        // the server sends changes.
        this(id, inv, blockEntity(inv, buf), new SimpleContainerData(2));
    }

    public RoasterMenu(int id, Inventory inv, RoasterBlockEntity be, ContainerData data) {
        super(PCMenu.ROASTER_MENU.get(), id, be, 9);
        // Fails when fewer than two values are given, since getNetherTime reads index 1.
        checkContainerDataCount(data, 2);
        this.data = data;
        for (int i = 0; i < 9; i++) {
            addSlot(new SlotItemHandler(be.inventory, i, 62 + (i % 3) * 18, 17 + (i / 3) * 18));
        }
        addPlayerSlots(inv);
        addDataSlots(data);
    }

    public int getBurnTime() {
        return data.get(0);
    }

    public int getNetherTime() {
        return data.get(1);
    }
}
