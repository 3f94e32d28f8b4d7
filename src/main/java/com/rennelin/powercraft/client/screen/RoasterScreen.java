/*
 * Draws the roaster menu on its texture, then two vertical bars that fill upward from y 69. One
 * bar is the fuel timer scaled against 1600 ticks, the other the netherrack timer scaled against
 * 600. Both values are read from the menu every frame.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.menu.RoasterMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The roaster's slots between a bar for the fuel left (full at one coal) and one for the
 * netherrack (full at one).
 */
public class RoasterScreen extends AbstractContainerScreen<RoasterMenu> {
    private static final ResourceLocation BG_LOCATION = ResourceLocation.fromNamespaceAndPath("powercraft", "textures/gui/roaster.png");

    public RoasterScreen(RoasterMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(BG_LOCATION, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        // Scales ticks to a bar of at most 52 px. For example, 800 ticks gives 800 * 52 / 1600 =
        // 26 px, and min caps anything above 1600 at 52.
        int burn = Math.min(52, menu.getBurnTime() * 52 / 1600);
        // Works the same way against 600 ticks: 300 ticks gives 26 px, and anything past 600 stays
        // at 52.
        int nether = Math.min(52, menu.getNetherTime() * 52 / 600);
        // The top edge moves up by the filled height, so a value of zero draws an empty rectangle.
        graphics.fill(leftPos + 30, topPos + 69 - burn, leftPos + 36, topPos + 69, 0xFFFF8800);
        graphics.fill(leftPos + 140, topPos + 69 - nether, leftPos + 146, topPos + 69, 0xFF990000);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }
}
