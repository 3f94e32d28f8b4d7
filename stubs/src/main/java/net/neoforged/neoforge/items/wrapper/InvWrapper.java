// Stand-in for NeoForge's net.neoforged.neoforge.items.wrapper.InvWrapper: a vanilla container as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    @Override
    public int getSlots() { return inv.getContainerSize(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack here = inv.getItem(slot);
        if (stack.isEmpty() || !inv.canPlaceItem(slot, stack)
                || (!here.isEmpty() && !ItemStack.isSameItemSameComponents(here, stack))) return stack;
        int moved = Math.min(inv.getMaxStackSize(stack) - here.getCount(), stack.getCount());
        if (moved <= 0) return stack;
        if (!simulate) {
            inv.setItem(slot, stack.copyWithCount(here.getCount() + moved));
            inv.setChanged();
        }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = inv.getItem(slot);
        int n = Math.min(amount, here.getCount());
        if (n <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            // Writes the remainder with setItem; NeoForge's class takes the items through the
            // container's removeItem, so a container that overrides removeItem sees no such call
            // here.
            inv.setItem(slot, n == here.getCount() ? ItemStack.EMPTY : here.copyWithCount(here.getCount() - n));
            inv.setChanged();
        }
        return here.copyWithCount(n);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inv.setItem(slot, stack);
        inv.setChanged();
    }

    @Override
    public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack); }
}
