/*
 * Sizes a container screen for six chest rows plus the player inventory, and draws it from the
 * vanilla 54-slot chest texture in two strips.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.menu.BigChestMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Big chest screen, drawn from the six-row chest texture.
 */
public class BigChestScreen extends AbstractContainerScreen<BigChestMenu> {
    private static final ResourceLocation CONTAINER_BACKGROUND = ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");

    public BigChestScreen(BigChestMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        // The height is 222 because renderBg draws 125 px of chest rows and 96 px of player
        // inventory. The inventory label sits 94 px above the bottom, at 222 - 94 = 128.
        this.imageHeight = 222;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // The six chest rows (125 px), then the player inventory from texture y 126.
        guiGraphics.blit(CONTAINER_BACKGROUND, this.leftPos, this.topPos, 0, 0, this.imageWidth, 125);
        // Texture row 125 is skipped. Stacked, the two strips give 125 + 96 = 222, the full
        // imageHeight.
        guiGraphics.blit(CONTAINER_BACKGROUND, this.leftPos, this.topPos + 125, 0, 126, this.imageWidth, 96);
    }
}
