/*
 * A client-side dialog for one pulsar block at a given position. It reads the block entity's
 * delay, hold, paused and silent values into two text boxes and two checkboxes, and the OK button
 * parses them and sends one PulsarSyncPayload to the server. Delay and hold are held in ticks but
 * edited in seconds, so the screen divides by 20 when filling the boxes and multiplies by 20 when
 * sending.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.Powercraft;
import com.rennelin.powercraft.common.tile.PulsarBlockEntity;
import com.rennelin.powercraft.network.pct.PulsarSyncPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class PulsarScreen extends Screen {

	/**
	 * Position of the pulsar being edited; it is also sent in the payload so the server knows
	 * which block to change.
	 */
	private final BlockPos pos;

	private EditBox delayEdit, holdEdit;
	private Checkbox pausedCheck, silentCheck;

	public PulsarScreen(BlockPos pos) {
		super(Component.translatable("tile.powercraft.pulsar.name"));
		this.pos = pos;
	}

	/**
	 * Opens this screen. The block calls this rather than naming the screen itself, so a dedicated
	 * server, which has no screen classes, can load the block class.
	 */
	public static void open(BlockPos pos) {
		Minecraft.getInstance().setScreen(new PulsarScreen(pos));
	}

	@Override
	protected void init() {
		// If the client has no PulsarBlockEntity at the position, no widgets are added and the
		// screen shows only its title; the edit fields then stay null.
		if (this.minecraft.level.getBlockEntity(this.pos) instanceof PulsarBlockEntity pulsar) {

			int x = this.width / 2;
			int y = this.height / 2;

			this.delayEdit = new EditBox(this.font, x - 70, y - 40, 60, 20, Component.translatable("pc.gui.delay"));
			// Ticks are shown as seconds, so a delay of 30 ticks appears as 1.5.
			this.delayEdit.setValue(String.valueOf(pulsar.getDelay() / 20.0F));
			this.addRenderableWidget(this.delayEdit);

			this.holdEdit = new EditBox(this.font, x + 10, y - 40, 60, 20, Component.translatable("pc.gui.hold"));
			this.holdEdit.setValue(String.valueOf(pulsar.getHold() / 20.0F));
			this.addRenderableWidget(this.holdEdit);

			this.pausedCheck = Checkbox.builder(Component.translatable("pc.gui.pulsar.paused"), this.font)
					.pos(x - 70, y - 10)
					.selected(pulsar.isPaused())
					.build();
			this.addRenderableWidget(this.pausedCheck);

			this.silentCheck = Checkbox.builder(Component.translatable("pc.gui.pulsar.silent"), this.font)
					.pos(x - 70, y + 10)
					.selected(pulsar.isSilent())
					.build();
			this.addRenderableWidget(this.silentCheck);


			this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.ok"), b -> this.saveAndClose())
					.bounds(x - 70, y + 40, 60, 20).build());

			this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.cancel"), b -> this.onClose())
					.bounds(x + 10, y + 40, 60, 20).build());
		}
	}

	private void saveAndClose() {
		try {
			// Seconds go back to ticks, truncated by the int cast: 1.5 gives 30, and 0.07 gives 1
			// because 1.4 is cut down. Text that is not a number throws here, before anything is
			// sent.
			int d = (int) (Float.parseFloat(delayEdit.getValue()) * 20.0F);
			int h = (int) (Float.parseFloat(holdEdit.getValue()) * 20.0F);

			PacketDistributor.sendToServer(new PulsarSyncPayload(pos, d, h, pausedCheck.selected(), silentCheck.selected()));
			this.onClose();
		} catch (NumberFormatException e) {
			Powercraft.LOGGER.error(e.getLocalizedMessage());
		}
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// The parent render draws the background and the widgets, then the title goes on top; it
		// sits 70 px above centre.
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.drawCenteredString(font, title, this.width / 2, this.height / 2 - 70, 0xFFFFFF);
	}


}
