// Stand-in for NeoForge's net.neoforged.neoforge.items.ItemHandlerHelper: inserting into item handlers and handing items to players.
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Fills the slots already holding stacks first, then the empty ones; returns what did not fit. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (int pass = 0; pass < 2 && inventory != null; pass++) {
            for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
                if (inventory.getStackInSlot(i).isEmpty() == (pass == 1)) stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }

    /** Puts the stack in the player's inventory; what does not fit is dropped at the player. */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        player.getInventory().placeItemBackInInventory(stack);
    }
}
