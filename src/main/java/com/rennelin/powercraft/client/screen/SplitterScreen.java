/*
 * Container screen for the splitter's filter menu. It is sized for six filter rows and drawn as a
 * flat grey panel with no texture.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.menu.SplitterMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SplitterScreen extends AbstractContainerScreen<SplitterMenu> {
    public SplitterScreen(SplitterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Six rows of filters, one a side, above the player's inventory.
        this.imageHeight = 114 + 6 * 18;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The grey fill covers the whole image area.
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }
}
