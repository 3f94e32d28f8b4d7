// Stand-in for NeoForge's net.neoforged.neoforge.items.IItemHandler: slots of items a block or entity offers.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);
}
