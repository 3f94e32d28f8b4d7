package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.tile.BlockEntityEjectionBelt;
import com.rennelin.powercraft.network.pct.EjectionBeltPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Sets what the ejection belt ejects on a pulse: whole stacks or single items, which slots first,
 * and how many stacks and items. OK sends the settings to the server.
 */
public class EjectionBeltScreen extends Screen {
    private static final String[] ACTIONS = {"pc.gui.ejectionBelt.stacks", "pc.gui.ejectionBelt.items"};
    private static final String[] SELECT_MODES = {"pc.gui.ejectionBelt.first", "pc.gui.ejectionBelt.last", "pc.gui.ejectionBelt.random"};

    private final BlockEntityEjectionBelt belt;
    private int actionType;
    private int itemSelectMode;
    private EditBox stacksEdit, itemsEdit;

    public EjectionBeltScreen(BlockEntityEjectionBelt belt) {
        super(Component.translatable("tile.powercraft.ejection_belt"));
        this.belt = belt;
        this.actionType = belt.getActionType();
        this.itemSelectMode = belt.getItemSelectMode();
    }

    /**
     * Opens this screen. The block calls this rather than naming the screen itself, so a dedicated
     * server, which has no screen classes, can load the block class.
     */
    public static void open(BlockEntityEjectionBelt belt) {
        Minecraft.getInstance().setScreen(new EjectionBeltScreen(belt));
    }

    @Override
    protected void init() {
        int x = this.width / 2;
        int y = this.height / 2;

        this.addRenderableWidget(Button.builder(Component.translatable(ACTIONS[actionType]), b -> {
            actionType = (actionType + 1) % ACTIONS.length;
            b.setMessage(Component.translatable(ACTIONS[actionType]));
        }).bounds(x - 70, y - 50, 140, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable(SELECT_MODES[itemSelectMode]), b -> {
            itemSelectMode = (itemSelectMode + 1) % SELECT_MODES.length;
            b.setMessage(Component.translatable(SELECT_MODES[itemSelectMode]));
        }).bounds(x - 70, y - 25, 140, 20).build());

        this.stacksEdit = new EditBox(this.font, x - 70, y, 60, 20, Component.translatable("pc.gui.ejectionBelt.numStacks"));
        this.stacksEdit.setValue(String.valueOf(belt.getNumStacksEjected()));
        this.addRenderableWidget(this.stacksEdit);

        this.itemsEdit = new EditBox(this.font, x + 10, y, 60, 20, Component.translatable("pc.gui.ejectionBelt.numItems"));
        this.itemsEdit.setValue(String.valueOf(belt.getNumItemsEjected()));
        this.addRenderableWidget(this.itemsEdit);

        this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.ok"), b -> this.saveAndClose())
                .bounds(x - 70, y + 30, 140, 20).build());
    }

    private void saveAndClose() {
        // The server clamps the counts. Text that is no number sends nothing and keeps the screen open.
        try {
            PacketDistributor.sendToServer(new EjectionBeltPacket(belt.getBlockPos(), actionType, itemSelectMode,
                    Integer.parseInt(stacksEdit.getValue().trim()), Integer.parseInt(itemsEdit.getValue().trim())));
            this.onClose();
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, this.width / 2, this.height / 2 - 70, 0xFFFFFF);
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
