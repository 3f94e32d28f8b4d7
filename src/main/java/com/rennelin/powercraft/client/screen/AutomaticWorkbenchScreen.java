/*
 * Shows the automatic workbench menu over a fixed background texture and adds one button that asks
 * the server to flip the redstone-only mode. The button sends the block position with the opposite
 * of the mode the menu reports at click time. Its label is rebuilt every frame from that same menu
 * value, so the label changes only after the server's update reaches the menu.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.menu.AutomaticWorkbenchMenu;
import com.rennelin.powercraft.network.pct.RedstoneSyncPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Stock, grid and result of the automatic workbench; the button switches redstone-only mode.
 */
public class AutomaticWorkbenchScreen extends AbstractContainerScreen<AutomaticWorkbenchMenu> {
    private static final ResourceLocation BG_LOCATION = ResourceLocation.fromNamespaceAndPath("powercraft", "textures/gui/automatic_workbench.png");
    private Button redstoneButton;

    public AutomaticWorkbenchScreen(AutomaticWorkbenchMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();
        // The label starts empty because render sets it before every draw. The bounds use leftPos
        // and topPos, which super.init computes, so super.init has to run first.
        redstoneButton = addRenderableWidget(Button.builder(Component.empty(),
                b -> PacketDistributor.sendToServer(new RedstoneSyncPayload(menu.getBlockPos(), !menu.isRedstoneActivated())))
                .bounds(leftPos + 100, topPos + 44, 70, 16).build());
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Copies the image area from the texture's top-left corner at imageWidth by imageHeight.
        graphics.blit(BG_LOCATION, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The mode reaches the menu's data after the screen opens, so the label follows it.
        redstoneButton.setMessage(Component.translatable(menu.isRedstoneActivated() ? "pc.gui.redstoneOnly" : "pc.gui.always"));
        super.render(graphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn after super.render so it lies above the slots and items.
        renderTooltip(graphics, mouseX, mouseY);
    }
}
