// Stand-in for the game's net.minecraft.world.item.crafting.ShapedRecipePattern: a grid of ingredients.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;

public final class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;

    public ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
    }

    /** Builds the grid from rows of key characters; a space is an empty cell. */
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... pattern) {
        return of(key, List.of(pattern));
    }

    /**
     * Unlike the game, rows are used as given: blank outer rows and columns are not trimmed, and
     * key symbols unused in the pattern are not rejected.
     */
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        int h = pattern.size();
        int w = pattern.get(0).length();
        NonNullList<Ingredient> cells = NonNullList.withSize(w * h, Ingredient.EMPTY);
        for (int y = 0; y < h; y++) {
            String row = pattern.get(y);
            for (int x = 0; x < w; x++) {
                char c = row.charAt(x);
                if (c == ' ') continue;
                Ingredient ing = key.get(c);
                if (ing == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                cells.set(x + y * w, ing);
            }
        }
        return new ShapedRecipePattern(w, h, cells);
    }

    public boolean matches(CraftingInput input) {
        if (input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ing = mirrored ? ingredients.get(width - 1 - x + y * width) : ingredients.get(x + y * width);
                if (!ing.test(input.getItem(x, y))) return false;
            }
        }
        return true;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public NonNullList<Ingredient> ingredients() {
        return ingredients;
    }
}
