/*
 * A checkbox whose square is drawn at a size the caller picks, with an optional label to its
 * right. The widget's width covers the box and the label, and its height equals the box size. A
 * press flips the state and reports it to a Checkbox.OnValueChange listener. setDotColor switches
 * the checked mark from the vanilla tick sprite to a solid colored square, and it returns this so
 * it can be chained after construction.
 */
package com.rennelin.powercraft.client.screen.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ResizableCheckbox extends AbstractButton {
    private static final ResourceLocation CHECKBOX_SELECTED_SPRITE = ResourceLocation.withDefaultNamespace("widget/checkbox_selected");
    private static final ResourceLocation CHECKBOX_SPRITE = ResourceLocation.withDefaultNamespace("widget/checkbox");
    private boolean selected;
    private final Checkbox.OnValueChange onValueChange;
    private final int boxSize;

    // Parametry do kolorowania zaznaczenia
    private boolean useDot = false;
    private int dotColor = 0xFF00FF00;

    public ResizableCheckbox(int x, int y, int size, Component message, boolean selected, Checkbox.OnValueChange onValueChange) {
        // Worked example: size 12 with a label 40 pixels wide gives width 12 + 4 + 40 = 56 and
        // height 12. An empty label gives width 12, so the clickable area is just the box.
        super(x, y, size + (message.getString().isEmpty() ? 0 : 4 + Minecraft.getInstance().font.width(message)), size, message);
        this.boxSize = size;
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    // Metoda konfiguracyjna
    public ResizableCheckbox setDotColor(boolean useDot, int color) {
        this.useDot = useDot;
        this.dotColor = color;
        return this;
    }

    @Override
    public void onPress() { this.selected = !this.selected; this.onValueChange.onValueChange(null, this.selected); }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();

        // Tints the sprites with the widget's alpha so the box fades along with the widget.
        guiGraphics.setColor(1.0F, 1.0F, 1.0F, this.alpha);

        // 1. Rysowanie standardowego pudełka
        guiGraphics.blitSprite(CHECKBOX_SPRITE, this.getX(), this.getY(), this.boxSize, this.boxSize);

        if (this.selected) {
            if (this.useDot) {
                // Rysowanie kwadratu w podanym kolorze
                // Zostawiamy minimalny padding
                int padding = 3;
                // Example: with boxSize 16, the fill runs from +3 to +13 on both axes, a 10x10
                // square. A box of 6 or less leaves nothing to fill.
                guiGraphics.fill(this.getX() + padding, this.getY() + padding, this.getX() + this.boxSize - padding, this.getY() + this.boxSize - padding, this.dotColor);
            } else {
                // Rysowanie domyślnego haka
                guiGraphics.blitSprite(CHECKBOX_SELECTED_SPRITE, this.getX(), this.getY(), this.boxSize, this.boxSize);
            }
        }
        // The tint is reset so the drawing after this widget keeps full alpha.
        guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);

        // 2. Rysowanie napisu
        Component message = this.getMessage();
        if (!message.getString().isEmpty()) {
            Font font = minecraft.font;

            int textX = this.getX() + this.boxSize + 4;
            // Centers the text on the box by taking half the box height and moving up 4 pixels.
            // With boxSize 20 the text is drawn at y + 6.
            int textY = this.getY() + (this.boxSize / 2) - 4;

            // The alpha is scaled to 0–255 and shifted into the top byte. At alpha 1.0 this gives
            // 255 << 24, which ORed with the gray makes 0xFFE0E0E0.
            guiGraphics.drawString(font, message, textX, textY, 0xE0E0E0 | (int)(this.alpha * 255.0F) << 24);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        narrationElementOutput.add(NarratedElementType.TITLE, this.createNarrationMessage());
    }

    public boolean selected() {
        return this.selected;
    }
}
