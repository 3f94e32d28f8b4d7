/*
 * A clickable label with a small square indicator that stands for one integer choice in a group of
 * options. Pressing it does not change its own look. It only hands its value to the callback. The
 * selection changes only through setSelected, so whoever handles the callback has to update every
 * button in the group.
 */
package com.rennelin.powercraft.client.screen.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class RadioButton extends AbstractButton {

    public interface OnPress {
        void onPress(int value);
    }

    private boolean selected;
    private final int value;
    private final OnPress callback;

    public RadioButton(int x, int y, int width, int height, Component message, int value, boolean selected, OnPress callback) {
        super(x, y, width, height, message);
        this.value = value;
        this.selected = selected;
        this.callback = callback;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlike a checkbox, this does not flip selected, so a press on an already selected button
     * still fires the callback with the same value.
     */
    @Override
    public void onPress() {
        callback.onPress(this.value);
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw the box outline
        int borderColor = selected ? 0xFFFFFFFF : 0xFFA0A0A0; // White if selected, light gray if not
        // The indicator is always a 10x10 box at the top-left, whatever width and height the
        // widget was given.
        guiGraphics.renderOutline(this.getX(), this.getY(), 10, 10, borderColor);
        
        if (selected) {
            // Fills the inner 6x6 square, leaving a 2-pixel margin inside the 10-pixel outline.
            guiGraphics.fill(this.getX() + 2, this.getY() + 2, this.getX() + 8, this.getY() + 8, 0xFFFFFFFF);
        }

        // Draw text
        int textColor = this.isHovered ? 0xFFFFFF00 : 0xFFFFFFFF; // Yellow when hovered
        // The text starts 15 pixels from the left edge, which leaves 5 pixels between the box and
        // the label.
        guiGraphics.drawString(Minecraft.getInstance().font, this.getMessage(), this.getX() + 15, this.getY() + 1, textColor);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
