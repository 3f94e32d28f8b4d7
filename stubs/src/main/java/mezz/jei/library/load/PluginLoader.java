// Stand-in for JEI's mezz.jei.library.load.PluginLoader: runs the plugins' registrations, keeps what they registered and shows a recipe.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.gui.recipes.RecipesGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public final class PluginLoader implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    /** Stand-in only: what the loaded plugins registered. */
    public static final PluginLoader JEI = new PluginLoader();

    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /** Runs every plugin's category registration, then every plugin's recipes, then catalysts. */
    public static void load(List<IModPlugin> plugins) {
        plugins.forEach(p -> p.registerCategories(JEI));
        plugins.forEach(p -> p.registerRecipes(JEI));
        plugins.forEach(p -> p.registerRecipeCatalysts(JEI));
    }

    /** Stand-in only: opens the recipe screen on the recipe at index of the category. */
    @SuppressWarnings("unchecked")
    public <T> void show(RecipeType<T> type, int index) {
        Minecraft.getInstance().setScreen(new RecipesGui<>((IRecipeCategory<T>) categories.get(type), (T) recipes.get(type).get(index)));
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        // A second category with the same recipe type replaces the first here; JEI rejects the
        // duplicate instead.
        for (IRecipeCategory<?> category : added) categories.put(category.getRecipeType(), category);
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... types) {
        for (RecipeType<?> type : types) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
    }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public IGuiHelper getGuiHelper() { return this; }

    @Override
    public IDrawable createBlankDrawable(int width, int height) { return new Drawable(width, height, ItemStack.EMPTY); }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) { return new Drawable(16, 16, stack); }

    private record Drawable(int getWidth, int getHeight, ItemStack stack) implements IDrawable {
        @Override
        public void draw(GuiGraphics guiGraphics, int x, int y) { guiGraphics.renderItem(stack, x, y); }
    }
}
