/*
 * Shows a small dialog for the held compressor item in which the player can rename it or unbind it
 * from a chest. open swaps the current screen for a new instance, and init builds a text box
 * prefilled from the stack plus three buttons. OK sends the typed name to the server, and Unbind
 * sends an empty name with the unbind flag set. Each of them then closes the screen, while Cancel
 * closes it without sending anything. render draws the title and the bound chest position read
 * from the stack on every frame.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.init.PCData;
import com.rennelin.powercraft.network.pct.CompressorRenamePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class CompressorScreen extends Screen {

    private final Player player;
    private final ItemStack stack;
    private EditBox nameInput;

    public CompressorScreen(Player player, ItemStack stack) {
        super(Component.translatable("pc.gui.compressor.title"));
        this.player = player;
        this.stack = stack;
    }

    /**
     * Opens this screen. The item calls this rather than naming the screen itself, so a dedicated
     * server, which has no screen classes, can load the item class.
     */
    public static void open(Player player, ItemStack stack) {
        Minecraft.getInstance().setScreen(new CompressorScreen(player, stack));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        this.nameInput = new EditBox(this.font, centerX - 100, centerY - 20, 200, 20, Component.literal("Name"));
        // The text box is prefilled with the stored LABEL value when the stack has one; otherwise
        // it gets the item's current display name.
        this.nameInput.setValue(this.stack.getOrDefault(PCData.LABEL.get(), this.stack.getHoverName().getString()));
        this.addRenderableWidget(this.nameInput);

        int btnWidth = 80;
        int spacing = 5;

        // The three 80-wide buttons sit 5 pixels apart and are centred as a group: OK spans
        // centerX−125 to −45, Unbind −40 to 40, and Cancel 45 to 125.
        this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.ok"), btn -> saveAndClose())
                .bounds(centerX - (btnWidth + (btnWidth/2) + spacing), centerY + 10, btnWidth, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.unbind"), btn -> unbindAndClose())
                .bounds(centerX - (btnWidth/2), centerY + 10, btnWidth, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.cancel"), btn -> onClose())
                .bounds(centerX + (btnWidth/2) + spacing, centerY + 10, btnWidth, 20).build());
    }

    private void saveAndClose() {
        PacketDistributor.sendToServer(new CompressorRenamePayload(this.nameInput.getValue(), false));
        this.onClose();
    }

    private void unbindAndClose() {
        // The name is left empty because the true flag asks the server to unbind instead of
        // rename.
        PacketDistributor.sendToServer(new CompressorRenamePayload("", true));
        this.onClose();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // 16777215 is 0xFFFFFF, so the title is drawn in white.
        guiGraphics.drawCenteredString(this.font, this.title, centerX, centerY - 50, 16777215);

        // Read on every frame; a stack without the CHEST_POS component shows "Unbound".
        BlockPos pos = this.stack.get(PCData.CHEST_POS.get());
        String posStr = pos != null ? (pos.getX() + ", " + pos.getY() + ", " + pos.getZ()) : "Unbound";
        guiGraphics.drawCenteredString(this.font, "Bound: " + posStr, centerX, centerY - 35, 0xAAAAAA);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
