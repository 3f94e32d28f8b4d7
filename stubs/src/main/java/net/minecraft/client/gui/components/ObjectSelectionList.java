// Stand-in for the game's net.minecraft.client.gui.components.ObjectSelectionList: rows of entries, a click goes to the row under the mouse (no scrolling).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    public int getRowWidth() { return 220; }

    /** Nothing scrolls here. */
    public void setScrollAmount(double scroll) {}

    protected void clearEntries() { entries.clear(); }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    /** Draws the rows that fit, each entry at its row's top and left. */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = getX() + width / 2 - getRowWidth() / 2;
        for (int i = 0; i < entries.size() && (i + 1) * itemHeight <= height; i++) {
            // Rows start right at getY(), while the game places the first row 4 pixels lower, plus
            // any header.
            int top = getY() + i * itemHeight;
            boolean hovering = mouseX >= left && mouseX < left + getRowWidth() && mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).render(graphics, i, top, left, getRowWidth(), itemHeight - 4, mouseX, mouseY, hovering, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        // The row comes from mouseY alone, so clicks beside the row count too, and the entry is
        // not focused, unlike the game.
        int i = (int) (mouseY - getY()) / itemHeight;
        return i < entries.size() && entries.get(i).mouseClicked(mouseX, mouseY, button);
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract Component getNarration();

        @Override
        public void setFocused(boolean focused) {}

        @Override
        public boolean isFocused() { return false; }
    }
}
