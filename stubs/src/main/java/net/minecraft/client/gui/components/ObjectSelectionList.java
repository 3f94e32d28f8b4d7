// Stand-in for the game's net.minecraft.client.gui.components.ObjectSelectionList: a scrolled list of rows that take clicks.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }

    protected void clearEntries() { children.clear(); }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public int getRowWidth() { return 220; }

    public void setScrollAmount(double scroll) { scrollAmount = scroll; }

    private int rowTop(int index) { return getY() + 4 - (int) scrollAmount + index * itemHeight; }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = getX() + width / 2 - getRowWidth() / 2 + 2;
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            boolean over = isMouseOver(mouseX, mouseY) && mouseY >= top && mouseY < top + itemHeight;
            children.get(i).render(graphics, i, top, left, getRowWidth(), itemHeight - 4, mouseX, mouseY, over, partialTick);
        }
    }

    /** The click goes to the row under the mouse. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int index = (int) Math.floor((mouseY - rowTop(0)) / itemHeight);
        return isMouseOver(mouseX, mouseY) && index >= 0 && index < children.size() && children.get(index).mouseClicked(mouseX, mouseY, button);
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
