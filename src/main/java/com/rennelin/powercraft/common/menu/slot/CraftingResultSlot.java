package com.rennelin.powercraft.common.menu.slot;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Output-only preview slot. What it shows is held in visualStack, not in the backing container,
 * and players can neither take from it nor place into it.
 */
public class CraftingResultSlot extends Slot {

    // Stacca ogni riferimento al SimpleContainer interno esponendo un ItemStack locale.
    private ItemStack visualStack = ItemStack.EMPTY;

    /**
     * id is not used. The slot wraps index 0 of its own one-slot container.
     */
    public CraftingResultSlot(int id, int x, int y) {
        // Passa un container separato, non usato per il contenuto mostrato
        super(new SimpleContainer(1), 0, x, y);
    }

    @Override
    public ItemStack getItem() {
        return visualStack; // mostriamo ciò che abbiamo settato
    }

    @Override
    public void set(ItemStack stack) {
        // NIENTE container.setItem: si aggiorna solo lo stack locale
        this.visualStack = stack.copy();
        // The stored stack is a copy, so later changes to the caller's stack don't alter the
        // preview.
        this.setChanged();
    }

    @Override
    public void setByPlayer(ItemStack stack, ItemStack oldStack) {
        // Tratta come un semplice set del preview
        set(stack);
    }

    @Override
    public boolean hasItem() {
        return !this.visualStack.isEmpty();
    }

    @Override
    public boolean mayPickup(Player player) {
        // non si raccoglie a mano
        return false;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // solo output
        return false;
    }

    @Override
    public void onTake(Player player, ItemStack taken) {
        // Dopo il take, azzera il preview.
        set(ItemStack.EMPTY);
    }


}
