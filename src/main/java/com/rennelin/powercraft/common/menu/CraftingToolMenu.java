/*
 * Builds a menu of 54 recipe-display slots, 27 main inventory slots, 9 hotbar slots and one trash
 * slot, in that index order. tryCraft takes the first crafting recipe whose result is the
 * requested item and that the player can pay for. It then takes the ingredients from the real
 * stacks and hands over the result, dropping whatever will not fit. Creative players skip the
 * ingredient checks and may get items that have no recipe. Shift-clicking sends display and
 * main-inventory stacks to the hotbar and hotbar stacks to the main inventory.
 */
package com.rennelin.powercraft.common.menu;

import com.rennelin.powercraft.common.menu.slot.CraftingResultSlot;
import com.rennelin.powercraft.init.PCItems;
import com.rennelin.powercraft.init.PCMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class CraftingToolMenu extends AbstractContainerMenu {

    public static final int ROWS = 6;
    public static final int COLUMNS = 9;
    private static final int DISPLAY_SLOTS = ROWS * COLUMNS;
    /**
     * With 54 display slots this gives indices 54–80 for the main inventory, 81–89 for the hotbar
     * and 90 for the trash slot, matching the order in which the constructor adds them.
     */
    private static final int INVENTORY_END = DISPLAY_SLOTS + 27;
    private static final int HOTBAR_END = INVENTORY_END + 9;
    private static final int TRASH_SLOT = HOTBAR_END;
    private final SimpleContainer trashContainer = new SimpleContainer(1);

    public CraftingToolMenu(int id, Inventory playerInv) {
        super(PCMenu.CRAFTING_TOOL_MENU.get(), id);

        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                // Grid index r*9+c on an 18-pixel pitch; for example, row 1, column 2 is index 11
                // at (44, 36).
                addSlot(new CraftingResultSlot(r * COLUMNS + c, 8 + c * 18, 18 + r * 18));
            }
        }

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                addSlot(new Slot(playerInv, j + i * 9 + 9, 8 + j * 18, 140 + i * 18));
            }
        }

        for (int i = 0; i < 9; ++i) {
            addSlot(new Slot(playerInv, i, 8 + i * 18, 198));
        }

        // Trash slot: anything placed here is deleted immediately
        addSlot(new Slot(trashContainer, 0, 176, 198) {
            @Override public boolean mayPlace(ItemStack stack) {
                // Only the crafting tool itself is refused, so it can never be thrown away here.
                return !stack.is(PCItems.CRAFTING_TOOL.get());
            }
            @Override public boolean mayPickup(Player player) { return false; }
            @Override public void setByPlayer(ItemStack stack, ItemStack previousStack) {
                this.set(stack);
            }
            @Override
            public void set(ItemStack stack) {
                this.container.setItem(0, ItemStack.EMPTY);
                this.setChanged();
            }
        });
    }

    /**
     * The no-recipe case is settled first, then a survival player's ingredients are checked and
     * consumed before any result is made, so a failed check gives nothing and takes nothing.
     */
    public void tryCraft(Player player, Item targetItem, boolean shiftClick) {
        Level level = player.level();
        boolean creative = player.isCreative();

        RecipeHolder<?> recipe = findRecipeForPlayer(player, targetItem);

        if (recipe == null && !creative) {
            player.displayClientMessage(Component.translatable("pc.crafting_tool.no_recipe"), true);
            return;
        }

        if (recipe == null) {
            // Only creative players reach here with no recipe: they get one item, or a full
            // default stack such as 64 on shift-click.
            int count = shiftClick ? targetItem.getDefaultMaxStackSize() : 1;
            giveResult(player, new ItemStack(targetItem, count));
            return;
        }

        if (!creative) {
            if (!hasAllIngredients(player, recipe.value().getIngredients())) {
                player.displayClientMessage(Component.translatable("pc.crafting_tool.no_ingredients"), true);
                return;
            }
            consumeIngredients(player, recipe.value().getIngredients());
        }

        ItemStack resultStack;
        if (shiftClick && creative) {
            resultStack = new ItemStack(targetItem, targetItem.getDefaultMaxStackSize());
        } else {
            resultStack = recipe.value().getResultItem(level.registryAccess()).copy();
        }

        giveResult(player, resultStack);
    }

    private void giveResult(Player player, ItemStack stack) {
        // add may take only part of the stack, shrinking it; whatever is left is dropped at the
        // player.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    /**
     * Walks the recipes in the recipe manager's iteration order and matches by result item only,
     * ignoring count and components. If two recipes make the same item, one a survival player
     * cannot afford is passed over for the next.
     */
    private RecipeHolder<?> findRecipeForPlayer(Player player, Item target) {
        Collection<RecipeHolder<?>> recipes = player.level().getRecipeManager().getRecipes();
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value() instanceof CraftingRecipe crafting) {
                if (holder.value().getResultItem(player.level().registryAccess()).getItem() == target) {
                    if (player.isCreative() || hasAllIngredients(player, crafting.getIngredients())) {
                        return holder;
                    }
                }
            }
        }
        return null;
    }

    private boolean hasAllIngredients(Player player, List<Ingredient> ingredients) {
        List<ItemStack> tempInv = new ArrayList<>();
        // Copies let the check shrink stacks without touching the real inventory; items is the
        // main 36-slot list, so armour and offhand do not count.
        for (ItemStack s : player.getInventory().items) tempInv.add(s.copy());

        for (Ingredient ing : ingredients) {
            if (ing.isEmpty()) continue;
            boolean found = false;
            for (ItemStack stack : tempInv) {
                if (!stack.isEmpty() && ing.test(stack)) {
                    // Each ingredient uses one unit, so a recipe needing two planks fails against
                    // a single plank: the copy is already at zero on the second.
                    stack.shrink(1);
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    private void consumeIngredients(Player player, List<Ingredient> ingredients) {
        for (Ingredient ing : ingredients) {
            if (ing.isEmpty()) continue;
            for (ItemStack stack : player.getInventory().items) {
                if (!stack.isEmpty() && ing.test(stack)) {
                    // What the ingredient leaves, such as a milk bucket's empty bucket, goes back
                    // to the player.
                    ItemStack remainder = stack.getCraftingRemainingItem();
                    // The remainder is read before shrinking, because a stack shrunk to zero reads
                    // as empty.
                    stack.shrink(1);
                    if (!remainder.isEmpty()) giveResult(player, remainder);
                    break;
                }
            }
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem() || index >= TRASH_SLOT) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();

        boolean moved;
        // Slots below 81 (display and main inventory) go to the hotbar, and hotbar slots go to the
        // main inventory.
        if (index < INVENTORY_END) {
            moved = this.moveItemStackTo(stack, INVENTORY_END, HOTBAR_END, false);
        } else {
            moved = this.moveItemStackTo(stack, DISPLAY_SLOTS, INVENTORY_END, false);
        }

        if (!moved) return ItemStack.EMPTY;

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // With no distance or block check, the menu stays open until the player closes it.
        return true;
    }
}
