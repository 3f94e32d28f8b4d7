// Stand-in for JEI's mezz.jei.gui.recipes.RecipesGui: the screen showing one recipe of a category, its slots, then the category's own drawing.
package mezz.jei.gui.recipes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

public class RecipesGui<T> extends Screen implements IRecipeLayoutBuilder, IRecipeSlotsView {
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }
    }

    private final IRecipeCategory<T> category;
    private final T recipe;
    public final List<Slot> slots = new ArrayList<>();
    /** Stand-in only: the screen position of the recipe's top left corner. */
    public int left, top;

    public RecipesGui(IRecipeCategory<T> category, T recipe) {
        super(category.getTitle());
        this.category = category;
        this.recipe = recipe;
    }

    @Override
    protected void init() {
        left = (width - category.getBackground().getWidth()) / 2;
        top = (height - category.getBackground().getHeight()) / 2;
        slots.clear();
        category.setRecipe(this, recipe, new IFocusGroup() {});
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, x, y, new ArrayList<>());
        slots.add(slot);
        return slot;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        category.getIcon().draw(graphics, left, top - 20);
        graphics.drawString(font, title, left + 20, top - 16, 0xFFFFFF);
        category.getBackground().draw(graphics, left, top);
        for (Slot slot : slots) {
            // Only the first stack of each slot is drawn; JEI cycles through a slot's stacks over
            // time.
            if (!slot.stacks.isEmpty()) graphics.renderItem(slot.stacks.get(0), left + slot.x, top + slot.y);
        }
        graphics.pose().pushPose();
        graphics.pose().translate(left, top, 0);
        category.draw(recipe, this, graphics, mouseX - left, mouseY - top);
        graphics.pose().popPose();
    }
}
