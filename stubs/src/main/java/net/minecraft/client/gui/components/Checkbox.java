// Stand-in for the game's net.minecraft.client.gui.components.Checkbox: a toggle box with a label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Checkbox extends AbstractButton {
    private final Font font;
    private final OnValueChange onValueChange;
    private boolean selected;

    Checkbox(int x, int y, Component message, Font font, boolean selected, OnValueChange onValueChange) {
        super(x, y, getBoxSize(font) + 4 + font.width(message), getBoxSize(font), message);
        this.font = font;
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static int getBoxSize(Font font) { return font.lineHeight + 8; }

    public static Builder builder(Component message, Font font) { return new Builder(message, font); }

    public boolean selected() { return selected; }

    @Override
    public void onPress() {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int box = getBoxSize(font);
        // The focused or hovered look is never chosen, while the game also has highlighted
        // checkbox sprites for those states.
        String sprite = selected ? "widget/checkbox_selected" : "widget/checkbox";
        graphics.blitSprite(ResourceLocation.withDefaultNamespace(sprite), getX(), getY(), box, box);
        graphics.drawString(font, getMessage(), getX() + box + 4, getY() + (height - 8) / 2, 0xE0E0E0);
    }

    public interface OnValueChange {
        OnValueChange NOP = (checkbox, selected) -> {};

        void onValueChange(Checkbox checkbox, boolean selected);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x;
        private int y;
        private boolean selected;
        private OnValueChange onValueChange = OnValueChange.NOP;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) { this.x = x; this.y = y; return this; }

        public Builder selected(boolean selected) { this.selected = selected; return this; }

        public Builder onValueChange(OnValueChange onValueChange) { this.onValueChange = onValueChange; return this; }

        public Checkbox build() { return new Checkbox(x, y, message, font, selected, onValueChange); }
    }
}
