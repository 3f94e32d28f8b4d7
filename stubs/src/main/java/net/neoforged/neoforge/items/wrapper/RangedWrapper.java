// Stand-in for NeoForge's net.neoforged.neoforge.items.wrapper.RangedWrapper: a window of slots of another handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class RangedWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable handler;
    private final int min;
    private final int max;

    public RangedWrapper(IItemHandlerModifiable handler, int minSlot, int maxSlotExclusive) {
        this.handler = handler;
        this.min = minSlot;
        this.max = maxSlotExclusive;
    }

    /**
     * Negative slots count as outside; NeoForge's check only tests slot + min < max, so there a
     * negative slot reaches a slot below min.
     */
    private boolean inside(int slot) { return slot >= 0 && slot < max - min; }

    @Override public int getSlots() { return max - min; }
    @Override public ItemStack getStackInSlot(int slot) { return inside(slot) ? handler.getStackInSlot(slot + min) : ItemStack.EMPTY; }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return inside(slot) ? handler.insertItem(slot + min, stack, simulate) : stack; }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return inside(slot) ? handler.extractItem(slot + min, amount, simulate) : ItemStack.EMPTY; }
    @Override public int getSlotLimit(int slot) { return inside(slot) ? handler.getSlotLimit(slot + min) : 0; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return inside(slot) && handler.isItemValid(slot + min, stack); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { if (inside(slot)) handler.setStackInSlot(slot + min, stack); }
}
