// Stand-in for the game's net.minecraft.world.entity.vehicle.AbstractMinecartContainer: a minecart that holds items.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecartContainer extends AbstractMinecart implements Container {
    /**
     * None of these slot accessors or the save methods unpack or record a loot table in this stub,
     * unlike the game's chest minecarts, which fill their slots from a pending loot table first.
     */
    private final NonNullList<ItemStack> itemStacks = NonNullList.withSize(36, ItemStack.EMPTY);

    protected AbstractMinecartContainer(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isEmpty() { return itemStacks.stream().allMatch(ItemStack::isEmpty); }

    @Override
    public ItemStack getItem(int slot) { return itemStacks.get(slot); }

    @Override
    public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(itemStacks, slot, amount); }

    @Override
    public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(itemStacks, slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { itemStacks.set(slot, stack); }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) { return !isRemoved() && player.distanceToSqr(this) <= 64.0; }

    @Override
    public void clearContent() { itemStacks.clear(); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { ContainerHelper.saveAllItems(tag, itemStacks, registryAccess()); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { ContainerHelper.loadAllItems(tag, itemStacks, registryAccess()); }
}
