// Stand-in for the game's net.minecraft.world.inventory.InventoryMenu: the player's own menu (2x2 grid kept as plain slots, no crafting).
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final int CONTAINER_ID = 0;
    public static final int RESULT_SLOT = 0;
    public static final int CRAFT_SLOT_START = 1;
    public static final int CRAFT_SLOT_END = 5;
    public static final int ARMOR_SLOT_START = 5;
    public static final int ARMOR_SLOT_END = 9;
    public static final int INV_SLOT_START = 9;
    public static final int INV_SLOT_END = 36;
    public static final int USE_ROW_SLOT_START = 36;
    public static final int USE_ROW_SLOT_END = 45;
    public static final int SHIELD_SLOT = 45;
    private static final EquipmentSlot[] ARMOR_ORDER = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory playerInventory, boolean active, Player owner) {
        super(null, CONTAINER_ID);
        this.active = active;
        this.owner = owner;
        SimpleContainer craft = new SimpleContainer(5);
        // In this stub the result slot only refuses placement, whereas the game's result slot
        // yields the crafted item and uses up the grid.
        addSlot(new Slot(craft, 0, 154, 28) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) addSlot(new Slot(craft, 1 + j + i * 2, 98 + j * 18, 18 + i * 18));
        }
        for (int k = 0; k < 4; k++) {
            EquipmentSlot eq = ARMOR_ORDER[k];
            addSlot(new Slot(playerInventory, 39 - k, 8, 8 + k * 18) {
                @Override
                public int getMaxStackSize() {
                    return 1;
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    // This stub accepts only an ArmorItem for the matching slot. The game asks the
                    // owner which equipment slot an item belongs in, so elytras and heads also
                    // fit, and it also refuses to let a curse-of-binding item be taken outside
                    // creative.
                    return stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == eq;
                }
            });
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) addSlot(new Slot(playerInventory, c + (r + 1) * 9, 8 + c * 18, 84 + r * 18));
        }
        for (int c = 0; c < 9; c++) addSlot(new Slot(playerInventory, c, 8 + c * 18, 142));
        addSlot(new Slot(playerInventory, 40, 77, 62));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        boolean moved;
        if (index < INV_SLOT_START) {
            // The game moves the result slot's output into slots 9 to 45 in reverse, crafting as
            // it goes. In this stub every slot below 9 moves forward.
            moved = moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, false);
        } else if (stack.getItem() instanceof ArmorItem armor
                && armor.getEquipmentSlot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR
                && !slots.get(ARMOR_SLOT_START + 3 - armor.getEquipmentSlot().getIndex()).hasItem()) {
            int target = ARMOR_SLOT_START + 3 - armor.getEquipmentSlot().getIndex();
            moved = moveItemStackTo(stack, target, target + 1, false);
        } else if (index < INV_SLOT_END) {
            moved = moveItemStackTo(stack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false);
        } else if (index < USE_ROW_SLOT_END) {
            moved = moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false);
        } else {
            moved = moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, false);
        }
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return before;
    }

    public Player getOwner() {
        return owner;
    }
}
