// Stand-in for the game's net.minecraft.world.item.crafting.Ingredient: which items fit a recipe cell.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    /**
     * Holds plain item stacks only: the game's Ingredient can also be built from an item tag,
     * which this stub cannot.
     */
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient of() {
        return EMPTY;
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(ItemStack... stacks) {
        return of(Arrays.stream(stacks));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        ItemStack[] arr = stacks.filter(s -> !s.isEmpty()).toArray(ItemStack[]::new);
        return arr.length == 0 ? EMPTY : new Ingredient(arr);
    }

    public ItemStack[] getItems() {
        return items;
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        for (ItemStack s : items) if (stack.is(s.getItem())) return true;
        return false;
    }

    public boolean isEmpty() {
        return items.length == 0;
    }

    @Override
    public String toString() {
        return "Ingredient" + Arrays.toString(items);
    }
}
