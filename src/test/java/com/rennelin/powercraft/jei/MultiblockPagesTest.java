/*
 * Tests the JEI multiblock category in the test client. It checks that four structure pages are
 * listed with the activator as catalyst, and that the 3D preview reacts to drag, scroll and keys.
 * It also checks that scrolls the preview does not use go on to the previously installed GLFW
 * callback. The frame helper draws one page frame with a chosen mouse position and held keys; the
 * pose of the first block drawn gives the rotation and scale to compare. The view tests press R on
 * their first frame so they start from the reset view.
 */
package com.rennelin.powercraft.jei;

import static mezz.jei.library.load.PluginLoader.JEI;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;
import com.rennelin.powercraft.GameTestBase;
import com.rennelin.powercraft.common.integration.jei.MultiblockCategory;
import com.rennelin.powercraft.common.integration.jei.MultiblockRecipe;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.gui.recipes.RecipesGui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWScrollCallback;

class MultiblockPagesTest extends GameTestBase {
    /**
     * Index of the Miner page in the page order checked by the first test.
     */
    private static final int MINER = 2;

    /** Draws one frame of the open page with the mouse at (x, y) on the page, holding the given keys. */
    private GuiGraphics frame(int x, int y, Integer... keys) {
        RecipesGui<?> gui = (RecipesGui<?>) mc.screen;
        // Held keys and the drawn-block list are replaced on each frame, so both reflect this
        // frame only.
        mc.getWindow().keysDown.clear();
        mc.getWindow().keysDown.addAll(List.of(keys));
        mc.getBlockRenderer().drawn.clear();
        GuiGraphics graphics = new GuiGraphics();
        // Mouse coordinates are given relative to the page's top-left corner.
        gui.render(graphics, gui.left + x, gui.top + y, 0);
        return graphics;
    }

    private Matrix4f firstBlockPose() {
        return mc.getBlockRenderer().drawn.get(0).pose();
    }

    private float scale() {
        // Only the x component of the pose's scale is read and used as the preview scale.
        return firstBlockPose().getScale(new Vector3f()).x;
    }

    @Test
    void jeiListsTheFourPagesEachDrawingItsStructureAndTheActivator() {
        assertEquals("Multiblock Structures", JEI.categories.get(MultiblockCategory.TYPE).getTitle().getString());
        // The big chest and fishing machine items are the category's catalysts, in that order.
        assertEquals(List.of(PCBlocks.BIG_CHEST_BLOCK.get().asItem(), PCBlocks.FISHING_MACHINE.get().asItem()),
                JEI.catalysts.get(MultiblockCategory.TYPE).stream().map(ItemStack::getItem).toList());
        List<Object> pages = JEI.recipes.get(MultiblockCategory.TYPE);
        assertEquals(List.of("Chunk Loader", "Fishing Machine", "Miner", "Big Chest"),
                pages.stream().map(r -> ((MultiblockRecipe) r).name().getString()).toList());
        for (int i = 0; i < pages.size(); i++) {
            MultiblockRecipe page = (MultiblockRecipe) pages.get(i);
            JEI.show(MultiblockCategory.TYPE, i);
            GuiGraphics graphics = frame(300, 300);
            RecipesGui.Slot slot = ((RecipesGui<?>) mc.screen).slots.get(0);
            assertEquals(RecipeIngredientRole.CATALYST, slot.role());
            assertEquals(PCItems.ACTIVATOR.get(), slot.stacks().get(0).getItem());
            // The activator is also drawn as the page's second item.
            assertEquals(PCItems.ACTIVATOR.get(), graphics.items.get(1).stack().getItem());
            assertTrue(graphics.texts.stream().anyMatch(t -> t.text().equals(page.name().getString())));
            // Each block state must be drawn as many times as it appears in the page's structure.
            assertEquals(page.structure().values().stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting())),
                    mc.getBlockRenderer().drawn.stream().collect(Collectors.groupingBy(d -> d.state(), Collectors.counting())));
        }
    }

    @Test
    void draggingRotatesScrollAndPlusMinusZoomAndRResets() {
        Window window = mc.getWindow();
        JEI.show(MultiblockCategory.TYPE, MINER);
        frame(100, 80, GLFW.GLFW_KEY_R);
        Matrix4f home = firstBlockPose();
        assertEquals(8f, scale(), 1e-4); // 35 / 5.5 at zoom 1 is below the floor of 8

        // Holding the left button over two frames that move 20 right and 10 down is a drag, which
        // must change the pose.
        window.buttonsDown.add(GLFW.GLFW_MOUSE_BUTTON_1);
        frame(100, 80);
        frame(120, 90);
        window.buttonsDown.clear();
        assertFalse(home.equals(firstBlockPose(), 1e-4f));

        // Three scroll steps give 1.36 times the base 35 / 5.5, about 8.65, which is now above the
        // floor of 8.
        window.scroll(3);
        frame(120, 90);
        float zoomed = scale();
        assertEquals(35 / 5.5f * 1.36f, zoomed, 1e-3);
        // = zooms in and - zooms out; one plus followed by two minuses ends below the scrolled
        // scale.
        frame(120, 90, GLFW.GLFW_KEY_EQUAL);
        assertTrue(scale() > zoomed);
        frame(120, 90, GLFW.GLFW_KEY_MINUS);
        frame(120, 90, GLFW.GLFW_KEY_MINUS);
        assertTrue(scale() < zoomed);

        frame(120, 90, GLFW.GLFW_KEY_R);
        // R restores the home pose exactly, rotation and zoom together.
        assertTrue(home.equals(firstBlockPose(), 1e-4f));
    }

    @Test
    void aScrollOffThePreviewOrOnAnotherScreenGoesToTheCallbackThatWasThere() throws InterruptedException {
        List<Double> forwarded = new ArrayList<>();
        // The recorder is installed as the window's scroll callback before the page opens, so it
        // is the callback the preview passes scrolls to.
        GLFW.glfwSetScrollCallback(mc.getWindow().getWindow(), GLFWScrollCallback.create((w, x, y) -> forwarded.add(y)));
        JEI.show(MultiblockCategory.TYPE, MINER);
        frame(100, 80, GLFW.GLFW_KEY_R);
        frame(100, 170); // on the help line, below the preview
        // The last frame put the mouse off the preview, so this scroll of 4 is forwarded.
        mc.getWindow().scroll(4);
        frame(100, 80);
        mc.setScreen(new Screen(Component.literal("Other")) {});
        // While another screen is shown, the scroll of 5 is forwarded as well.
        mc.getWindow().scroll(5);

        assertEquals(List.of(4.0, 5.0), forwarded);
        JEI.show(MultiblockCategory.TYPE, MINER);
        frame(100, 80);
        // Reopened, the page is still at scale 8, so the forwarded scrolls did not zoom it.
        assertEquals(8f, scale(), 1e-4);

        // Once the page is no longer drawn, as when another category is shown, scrolls go on too.
        Thread.sleep(300);
        // No frame is drawn during the 300 ms pause, which the test treats as the page no longer
        // being drawn; the scroll of 6 is then forwarded.
        mc.getWindow().scroll(6);
        assertEquals(List.of(4.0, 5.0, 6.0), forwarded);
    }
}
