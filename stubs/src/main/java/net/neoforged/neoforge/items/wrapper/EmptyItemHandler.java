// Stand-in for NeoForge's net.neoforged.neoforge.items.wrapper.EmptyItemHandler: a handler with no slots.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class EmptyItemHandler implements IItemHandler {
    public static final IItemHandler INSTANCE = new EmptyItemHandler();

    @Override
    public int getSlots() { return 0; }

    @Override
    public ItemStack getStackInSlot(int slot) { return ItemStack.EMPTY; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.EMPTY; }

    @Override
    public int getSlotLimit(int slot) { return 0; }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return false; }
}
