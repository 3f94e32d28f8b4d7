// Stand-in for the game's net.minecraft.world.item.crafting.RecipeManager: the loaded recipes by id (a few vanilla ones).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    /** Starts with the vanilla crafting recipes the stand-in knows. */
    public RecipeManager() {
        // The game loads recipes from data packs and matches planks and logs by tag; here five
        // recipes are built by hand from oak logs and oak planks only.
        Ingredient planks = Ingredient.of(Items.OAK_PLANKS);
        add("oak_planks", new ShapelessRecipe("planks", CraftingBookCategory.BUILDING, new ItemStack(Items.OAK_PLANKS, 4),
                NonNullList.of(Ingredient.EMPTY, Ingredient.of(Items.OAK_LOG))));
        add("stick", new ShapedRecipe("sticks", CraftingBookCategory.MISC,
                ShapedRecipePattern.of(Map.of('#', planks), "#", "#"), new ItemStack(Items.STICK, 4)));
        add("crafting_table", new ShapedRecipe("", CraftingBookCategory.MISC,
                ShapedRecipePattern.of(Map.of('#', planks), "##", "##"), new ItemStack(Items.CRAFTING_TABLE)));
        add("chest", new ShapedRecipe("", CraftingBookCategory.MISC,
                ShapedRecipePattern.of(Map.of('#', planks), "###", "# #", "###"), new ItemStack(Items.CHEST)));
        add("iron_ingot_from_smelting_iron_ore", new SmeltingRecipe(Ingredient.of(Blocks.IRON_ORE), new ItemStack(Items.IRON_INGOT)));
    }

    private void add(String id, Recipe<?> recipe) {
        ResourceLocation key = ResourceLocation.withDefaultNamespace(id);
        byName.put(key, new RecipeHolder<>(key, recipe));
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return Collections.unmodifiableCollection(byName.values());
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    /** Replaces every recipe with the given ones. */
    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName.clear();
        for (RecipeHolder<?> h : recipes) byName.put(h.id(), h);
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> h : byName.values()) {
            if (h.value().getType() == type) out.add((RecipeHolder<T>) h);
        }
        return out;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) return Optional.empty();
        for (RecipeHolder<T> h : this.<I, T>getAllRecipesFor(type)) {
            if (h.value().matches(input, level)) return Optional.of(h);
        }
        return Optional.empty();
    }
}
