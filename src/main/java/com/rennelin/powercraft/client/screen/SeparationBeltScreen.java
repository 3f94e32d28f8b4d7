/*
 * Container screen for the separation belt's filter menu. It is sized for two filter rows and
 * drawn as a flat grey panel instead of a texture.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.menu.SeparationBeltMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SeparationBeltScreen extends AbstractContainerScreen<SeparationBeltMenu> {
    public SeparationBeltScreen(SeparationBeltMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Two rows of filters above the player's inventory.
        this.imageHeight = 114 + 2 * 18;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The grey fill covers the whole image area, because the screen has no background texture.
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }
}
