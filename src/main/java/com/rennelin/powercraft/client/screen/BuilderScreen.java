/*
 * Draws the builder menu on the vanilla dispenser background at the default container size, then
 * draws hovered-slot tooltips after the base render.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.menu.BuilderMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The builder's nine slots over the player's inventory.
 */
public class BuilderScreen extends AbstractContainerScreen<BuilderMenu> {
    private static final ResourceLocation BG_LOCATION = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/dispenser.png");

    public BuilderScreen(BuilderMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Copies the dispenser texture from its origin at the default imageWidth by imageHeight.
        graphics.blit(BG_LOCATION, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Coming after super.render, the tooltip lies above the slots and items.
        renderTooltip(graphics, mouseX, mouseY);
    }
}
