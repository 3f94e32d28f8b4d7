/*
 * Reuses the vanilla chest menu layout for the given container and row count, keeping it open only
 * while that container's own stillValid check accepts the player.
 */
package com.rennelin.powercraft.common.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

public class CompressorMenu extends ChestMenu {
    /**
     * Kept so stillValid can ask the container directly.
     */
    private final Container container;

    public CompressorMenu(MenuType<?> type, int id, Inventory playerInventory, Container container, int rows) {
        super((MenuType<ChestMenu>) type, id, playerInventory, container, rows);
        this.container = container;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
