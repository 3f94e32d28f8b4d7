// Stand-in for JEI's mezz.jei.api.gui.builder.IRecipeLayoutBuilder.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    /**
     * Declares only addSlot, unlike JEI's builder, which also offers shapeless marking and focus
     * links.
     */
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
