// Stand-in for the game's net.minecraft.world.inventory.AbstractContainerMenu: slots, the carried stack, clicks and syncing.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private int stateId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
        }
    }

    protected static void checkContainerDataCount(ContainerData data, int minCount) {
        if (data.getCount() < minCount) {
            throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + minCount);
        }
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (Slot s : slots) items.add(s.getItem());
        return items;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public int getStateId() {
        return stateId;
    }

    public int incrementStateId() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void setItem(int slotId, int stateId, ItemStack stack) {
        getSlot(slotId).set(stack);
        this.stateId = stateId;
    }

    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    /** The client menu this server menu talks to: the local player's open menu with the same id. */
    @Nullable
    private AbstractContainerMenu remoteMenu() {
        // The game syncs through a network synchronizer that the server player sets. This stub
        // instead writes straight into the client player's open menu with the same id and slot
        // count. When there is no such menu it returns null, and changes are then only recorded in
        // lastSlots and the data slots.
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null) return null;
        AbstractContainerMenu remote = mc.player.containerMenu;
        if (remote == null || remote == this || remote.containerId != containerId || remote.slots.size() != slots.size()) return null;
        return remote;
    }

    /** Copies slots and data that changed since the last call to the client menu. */
    public void broadcastChanges() {
        // In this stub the carried stack is not synced here, unlike the game's broadcast. Only
        // sendAllDataToRemote copies it.
        AbstractContainerMenu remote = remoteMenu();
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.copy());
                if (remote != null) remote.setItem(i, stateId, now.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot d = dataSlots.get(i);
            if (d.checkAndClearUpdateFlag() && remote != null && i < remote.dataSlots.size()) remote.setData(i, d.get());
        }
    }

    /** Copies every slot and data value to the client menu. */
    public void sendAllDataToRemote() {
        AbstractContainerMenu remote = remoteMenu();
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            lastSlots.set(i, now.copy());
            if (remote != null) remote.setItem(i, stateId, now.copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot d = dataSlots.get(i);
            d.checkAndClearUpdateFlag();
            if (remote != null && i < remote.dataSlots.size()) remote.setData(i, d.get());
        }
        if (remote != null) remote.setCarried(carried.copy());
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        switch (clickType) {
            case PICKUP -> doPickup(slotId, button, player);
            case QUICK_MOVE -> {
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                    moved = quickMoveStack(player, slotId);
                }
            }
            case SWAP -> doSwap(slotId, button, player);
            case THROW -> {
                if (slotId < 0 || !carried.isEmpty()) return;
                Slot slot = slots.get(slotId);
                int n = button == 0 ? 1 : slot.getItem().getCount();
                ItemStack taken = slot.safeTake(n, Integer.MAX_VALUE, player);
                if (!taken.isEmpty()) player.drop(taken, true);
            }
            case CLONE -> {
                if (slotId < 0 || !player.isCreative() || !carried.isEmpty()) return;
                Slot slot = slots.get(slotId);
                if (slot.hasItem()) setCarried(slot.getItem().copyWithCount(slot.getItem().getMaxStackSize()));
            }
            // QUICK_CRAFT and PICKUP_ALL land in this empty case, so drag-splitting and
            // double-click gathering do nothing in this stub, unlike the game.
            default -> {
            }
        }
    }

    private void doPickup(int slotId, int button, Player player) {
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (!carried.isEmpty()) {
                if (button == 0) {
                    player.drop(carried, true);
                    setCarried(ItemStack.EMPTY);
                } else {
                    player.drop(carried.split(1), true);
                }
            }
            return;
        }
        if (slotId < 0) return;
        Slot slot = slots.get(slotId);
        // In this stub neither the carried item nor the slot item can override the click, unlike
        // the game, where bundles use that hook.
        ItemStack here = slot.getItem();
        if (here.isEmpty()) {
            if (!carried.isEmpty()) {
                setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int n = button == 0 ? here.getCount() : (here.getCount() + 1) / 2;
                setCarried(slot.safeTake(n, Integer.MAX_VALUE, player));
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(here, carried)) {
                    setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack old = here;
                    slot.setByPlayer(carried);
                    slot.onTake(player, old);
                    setCarried(old);
                }
            } else if (ItemStack.isSameItemSameComponents(here, carried)) {
                int room = carried.getMaxStackSize() - carried.getCount();
                ItemStack taken = slot.safeTake(here.getCount(), room, player);
                carried.grow(taken.getCount());
            }
        }
        slot.setChanged();
    }

    private void doSwap(int slotId, int button, Player player) {
        if (slotId < 0) return;
        Slot slot = slots.get(slotId);
        var inv = player.getInventory();
        int invSlot = button == 40 ? 40 : button;
        ItemStack fromInv = inv.getItem(invSlot);
        ItemStack here = slot.getItem();
        if (fromInv.isEmpty() && here.isEmpty()) return;
        if (fromInv.isEmpty()) {
            if (slot.mayPickup(player)) {
                inv.setItem(invSlot, here);
                slot.setByPlayer(ItemStack.EMPTY);
                slot.onTake(player, here);
            }
        } else if (here.isEmpty()) {
            if (slot.mayPlace(fromInv)) {
                int max = slot.getMaxStackSize(fromInv);
                slot.setByPlayer(fromInv.split(Math.min(max, fromInv.getCount())));
                if (fromInv.isEmpty()) inv.setItem(invSlot, ItemStack.EMPTY);
            }
        } else if (slot.mayPickup(player) && slot.mayPlace(fromInv) && fromInv.getCount() <= slot.getMaxStackSize(fromInv)) {
            slot.setByPlayer(fromInv);
            inv.setItem(invSlot, here);
            slot.onTake(player, here);
        }
    }

    /** Moves the stack into slots [start, end): first onto matching stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverse ? i >= start : i < end)) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (!here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int max = slot.getMaxStackSize(here);
                    int total = here.getCount() + stack.getCount();
                    if (total <= max) {
                        stack.setCount(0);
                        here.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (here.getCount() < max) {
                        stack.shrink(max - here.getCount());
                        here.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    /** Called when the menu closes: the carried stack goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (player.isAlive()) player.getInventory().placeItemBackInInventory(carried);
            else player.drop(carried, false);
            setCarried(ItemStack.EMPTY);
        }
    }

    /**
     * This stub always puts items back in the inventory, unlike the game, which drops them when
     * the player is dead or disconnected.
     */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack s = container.removeItemNoUpdate(i);
            if (!s.isEmpty()) player.getInventory().placeItemBackInInventory(s);
        }
    }
}
