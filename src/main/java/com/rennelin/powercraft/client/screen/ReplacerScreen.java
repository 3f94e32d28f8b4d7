/*
 * A container screen for the block replacer, drawn over a 176 by 166 texture, that edits the block
 * entity's coordinate offset and its particle-frame aid flag. Each of the three offset boxes gets
 * a pair of arrow buttons that step its integer by one. The Accept button parses all three boxes
 * and sends the offset, the flag and the block's position to the server in one
 * ReplacerSyncPayload, then closes the screen.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.Powercraft;
import com.rennelin.powercraft.common.menu.ReplacerMenu;
import com.rennelin.powercraft.network.pct.ReplacerSyncPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class ReplacerScreen extends AbstractContainerScreen<ReplacerMenu> {

	private static final ResourceLocation BG_LOCATION = ResourceLocation.fromNamespaceAndPath("powercraft", "textures/gui/replacer.png");

	private EditBox editX, editY, editZ;
	private Checkbox checkAid;
	private Button btnOk;

	public ReplacerScreen(ReplacerMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		// These sizes must be set before super.init() runs, because the parent centres the image
		// from them to get leftPos and topPos.
		this.imageWidth = 176;
		this.imageHeight = 166;
	}

	@Override
	protected void init() {
		super.init();

		int startX = leftPos + 40;
		int startY = topPos + 30;

		// The three boxes sit 42 px apart: 30 px of box plus 12 px for the arrow buttons placed at
		// its right edge.
		editX = new EditBox(font, startX - 15, startY - 5, 30, 12, Component.literal("X"));
		editX.setValue(String.valueOf(menu.getBlockEntity().getCoordOffset().getX()));
		editY = new EditBox(font, startX - 15 + 42, startY - 5, 30, 12, Component.literal("Y"));

		editY.setValue(String.valueOf(menu.getBlockEntity().getCoordOffset().getY()));

		editZ = new EditBox(font, startX - 15 + 84, startY - 5, 30, 12, Component.literal("Z"));
		editZ.setValue(String.valueOf(menu.getBlockEntity().getCoordOffset().getZ()));

		addRenderableWidget(editX);
		addRenderableWidget(editY);
		addRenderableWidget(editZ);

		addCoordButtons(startX - 15, startY - 5, editX);
		addCoordButtons(startX - 15 + 42, startY - 5, editY);
		addCoordButtons(startX - 15 + 84, startY - 5, editZ);


		checkAid = Checkbox.builder(Component.translatable("pc.gui.blockReplacer.particleFrame"), font)
				.pos(leftPos + 20, topPos + 55)
				.selected(menu.getBlockEntity().isAidEnabled())
				.onValueChange((checkbox,selected)->{

					// Toggling writes the flag straight into the client's block entity at once;
					// the payload sent by Accept carries the flag to the server.
					this.menu.getBlockEntity().setAidEnabled(selected);

				})
				.build();


		addRenderableWidget(checkAid);


		btnOk = Button.builder(Component.translatable("pc.gui.accept"), (b) -> sendDataToServer())
				.bounds(leftPos + 85, topPos + 60, 50, 20).build();
		addRenderableWidget(btnOk);
	}

	private void addCoordButtons(int x, int y, EditBox editBox) {
		// The up arrow takes the upper half of a 16 px strip to the right of the box and the down
		// arrow the lower half; each is 8 px tall.
		addRenderableWidget(Button.builder(Component.literal("▲"), (b) -> shiftValue(editBox, 1))
				.bounds(x + 30, y - 2, 12, 8).build());

		addRenderableWidget(Button.builder(Component.literal("▼"), (b) -> shiftValue(editBox, -1))
				.bounds(x + 30, y + 6, 12, 8).build());
	}

	private void shiftValue(EditBox box, int amount) {
		try {
			// Non-integer text, including an empty box, is left unchanged rather than reset.
			int val = Integer.parseInt(box.getValue());
			box.setValue(String.valueOf(val + amount));
		} catch (NumberFormatException ignored) {}
	}

	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		// Label coordinates here are relative to the image's top-left corner, not to the screen.
		graphics.drawString(font, this.title, this.titleLabelX, this.titleLabelY, 4210752, false);
		graphics.drawString(font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 4210752, false);

		int textY = 20;
		// The X, Y and Z labels keep the same 42 px step as the boxes below them.
		graphics.drawString(font, "X:", 42, textY - 5, 0xFF0000, false);
		graphics.drawString(font, "Y:", 84, textY - 5, 0xFF0000, false);
		graphics.drawString(font, "Z:", 126, textY - 5, 0xFF0000, false);
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		graphics.blit(BG_LOCATION, leftPos, topPos, 0, 0, this.imageWidth, this.imageHeight);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);
		// This is drawn after super.render so tooltips appear over the widgets.
		this.renderTooltip(graphics, mouseX, mouseY);
	}

	private void sendDataToServer() {
		try {
			int x = Integer.parseInt(editX.getValue());
			int y = Integer.parseInt(editY.getValue());
			int z = Integer.parseInt(editZ.getValue());
			boolean aid = checkAid.selected();

			PacketDistributor.sendToServer(
					new ReplacerSyncPayload(this.menu.getBlockEntity().getBlockPos(), new BlockPos(x, y, z), aid)
			);

			onClose();
		} catch (NumberFormatException e) {

			Powercraft.LOGGER.error(e.getLocalizedMessage());
		}
	}

}
