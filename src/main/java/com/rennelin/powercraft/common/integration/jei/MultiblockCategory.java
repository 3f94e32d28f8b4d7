package com.rennelin.powercraft.common.integration.jei;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWScrollCallback;

/**
 * JEI category that renders multiblock structures with obvious rotation + zoom controls.
 * <p>
 * Controls (only while the mouse is over the preview area):
 * - Drag with LMB to rotate
 * - Mouse wheel OR + / - keys to zoom
 * - R to reset view
 * <p>
 * Notes:
 * - The GLFW scroll callback is replaced; scrolls not consumed by the preview are forwarded to the previous callback.
 */
public class MultiblockCategory implements IRecipeCategory<MultiblockRecipe> {
    /**
     * The same key ties the recipes and catalysts registered in the plugin to this category.
     */
    public static final RecipeType<MultiblockRecipe> TYPE =
            RecipeType.create("powercraft", "multiblock", MultiblockRecipe.class);

    private static final int WIDTH = 220;
    private static final int HEIGHT = 180;

    // Preview area (inner). Keep a small top band for the title.
    private static final int PREVIEW_TOP = 18;
    /**
     * The hover region is rows 18..160 across the full width. The help line is drawn at HEIGHT -
     * 10 = 170, below it.
     */
    private static final int PREVIEW_BOTTOM = 160; // stop before help text

    private final IDrawable background;
    private final IDrawable icon;

    // Rotation + zoom state
    private static float rotX = 25f;
    /**
     * All view state is static, so every recipe page and every instance shares one rotation and
     * zoom. Switching recipes keeps the view.
     */
    private static float rotY = -45f;
    private static float zoom = 1.0f; // 1 = default
    private static double lastMouseX, lastMouseY;
    private static boolean dragging;
    /**
     * The GLFW callback writes this and draw() reads it. Each notch adds yoff, usually 1.0.
     */
    private static double scrollAccum;

    // Hover state: only rotate when over the preview
    private static boolean hovered;
    /**
     * When draw() last ran. Once another category is shown, draw() stops and hovered goes stale,
     * so the callback trusts hovered for 250 ms only.
     */
    private static long lastDrawMillis;

    // Guards against re-entrant scroll callbacks
    private static boolean inScroll;

    // Window hook bookkeeping
    private static long hookedWindow;
    /**
     * hookedWindow holds the native window handle. It is 0 until the hook is first installed.
     */
    private static GLFWScrollCallback prevScrollCallback;
    private static GLFWScrollCallback scrollCallback;

    public MultiblockCategory(IGuiHelper guiHelper, ItemStack iconStack) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(iconStack);

        // Install scroll hook early
        ensureScrollHook();
    }

    /**
     * Returns at once when the hook is already on the current window. It installs again only when
     * the window handle changes.
     */
    private static void ensureScrollHook() {
        var mc = Minecraft.getInstance();
        long win = mc.getWindow().getWindow();
        if (hookedWindow == win && scrollCallback != null) return;

        // Build a custom callback that bumps our accumulator and forwards to the previous callback if needed
        if (scrollCallback == null) {
            // Built only once and held in a static field. GLFW keeps only a native pointer, so the
            // Java object must stay reachable.
            scrollCallback = GLFWScrollCallback.create((window, xoff, yoff) -> {
                // Hard re-entrancy guard to avoid stack death if forwarding
                if (inScroll) return;
                inScroll = true;
                try {
                    Minecraft mcc = Minecraft.getInstance();
                    // If a JEI screen is open and the preview was hovered, the scroll is kept here
                    // and not forwarded, so JEI does not also react to it.
                    boolean inJeiSurface = (mcc.screen != null)
                            && mcc.screen.getClass().getName().startsWith("mezz.jei");

                    // Only accumulate if JEI is the open screen AND cursor hovered our preview panel in draw()
                    if (!hovered || !inJeiSurface || System.currentTimeMillis() - lastDrawMillis > 250) {
                        // Reset hover assumption whenever not a JEI screen
                        if (!inJeiSurface) {
                            hovered = false;
                            scrollAccum = 0.0;
                        }
                        // Forward to previous callback to prevent breaking other systems (e.g., JEI internals)
                        GLFWScrollCallback prev = prevScrollCallback;
                        // Comparing with our own callback keeps forwarding from calling itself.
                        if (prev != null && prev != scrollCallback) {
                            prev.invoke(window, xoff, yoff);
                        }
                        return;
                    }

                    // We care only about the inside JEI preview region
                    scrollAccum += yoff; // 1.0 per notch typically; applied in draw()
                } finally {
                    inScroll = false;
                }
            });
        }

        // Swap in our callback; capture the previous to forward if someone else cares
        GLFWScrollCallback prev = GLFW.glfwSetScrollCallback(win, scrollCallback);
        // If previous was not our callback and also not null, remember it for forwarding
        if (prev != null && prev != scrollCallback) prevScrollCallback = prev;
        // prevScrollCallback keeps its older value when glfwSetScrollCallback hands back our own
        // callback or null.
        hookedWindow = win;
    }

    @Override
    public @NotNull RecipeType<MultiblockRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public @NotNull Component getTitle() {
        return Component.literal("Multiblock Structures");
    }

    @Override
    public @Nullable IDrawable getBackground() {
        return background;
    }

    @Override
    public @NotNull IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(@NotNull IRecipeLayoutBuilder builder, @NotNull MultiblockRecipe recipe,
                          @NotNull IFocusGroup focuses) {
        // Show the activator item as a CATALYST in the top-right corner so it doesn't float in the model area.
        builder.addSlot(RecipeIngredientRole.CATALYST, 200, 4).addItemStack(recipe.activator());
    }

    /**
     * Runs every frame. Order: read hover, apply scroll and keys, apply drag, then render.
     */
    @Override
    public void draw(@NotNull MultiblockRecipe recipe, @NotNull IRecipeSlotsView recipeSlotsView,
                     @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        var mc = Minecraft.getInstance();

        // Title
        guiGraphics.drawCenteredString(mc.font, recipe.name(), WIDTH / 2, 4, 0xFFFFFF);

        // Help
        guiGraphics.drawCenteredString(mc.font,
                Component.literal("LMB drag: rotate  Scroll/+/-: zoom  R: reset"),
                WIDTH / 2, HEIGHT - 10, 0x888888);

        // Input state snapshot for this frame
        long window = mc.getWindow().getWindow();

        // Ensure scroll hook is installed (in case another mod replaced it)
        ensureScrollHook();

        // The button is polled straight from GLFW because draw() gets no click or drag events.
        boolean pressed = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_1) == GLFW.GLFW_PRESS;

        // Hover = inside preview region (we only rotate/zoom when hovered)
        boolean inside = mouseX >= 0 && mouseX <= WIDTH && mouseY >= PREVIEW_TOP && mouseY <= PREVIEW_BOTTOM;
        // The callback reads this on the next scroll, so its hover state lags draw() by up to one
        // frame.
        hovered = inside; // used by scroll callback to decide whether to eat scroll
        lastDrawMillis = System.currentTimeMillis();

        // Apply any accumulated scroll when hovered
        if (inside) {
            if (scrollAccum != 0.0) {
                // scale and clamp
                double zoomStep = scrollAccum * 0.12f; // 1 notch = ~12% zoom step
                // Two notches add 2 * 0.12 = 0.24 to zoom. The result is clamped to 0.3..4.0.
                zoom = (float) Math.max(0.3f, Math.min(4.0, zoom + zoomStep));
                scrollAccum = 0.0;
            }
            // +/- keys for zoom
            if (InputConstants.isKeyDown(window, org.lwjgl.glfw.GLFW.GLFW_KEY_EQUAL) ||
                    InputConstants.isKeyDown(window, org.lwjgl.glfw.GLFW.GLFW_KEY_KP_ADD) ||
                    InputConstants.isKeyDown(window, org.lwjgl.glfw.GLFW.GLFW_KEY_EQUAL)) {
                // The key adds 0.03 per frame while held, not per press, so the speed depends on
                // frame rate.
                zoom = Math.min(4.0f, zoom + 0.03f);
            }
            if (InputConstants.isKeyDown(window, org.lwjgl.glfw.GLFW.GLFW_KEY_MINUS) ||
                    InputConstants.isKeyDown(window, org.lwjgl.glfw.GLFW.GLFW_KEY_KP_SUBTRACT)) {
                zoom = Math.max(0.3f, zoom - 0.03f);
            }
            // Reset view
            if (InputConstants.isKeyDown(window, org.lwjgl.glfw.GLFW.GLFW_KEY_R)) {
                rotX = 25f;
                rotY = -45f;
                zoom = 1.0f;
            }
        } else {
            scrollAccum = 0.0; // prevent accumulating while moving elsewhere
        }

        // Drag to rotate only when pressed AND hovered
        if (pressed && inside) {
            // The first pressed frame only records the position, so an old lastMouse cannot make
            // the view jump.
            if (dragging) {
                double dx = mouseX - lastMouseX;
                double dy = mouseY - lastMouseY;
                rotY += (float) dx * 1.5f;
                rotX += (float) dy * 1.5f;
                // 1.5 degrees per pixel. Pitch is held to ±89 so the view never tips over the top.
                rotX = Math.max(-89f, Math.min(89f, rotX));
            }
            dragging = true;
            lastMouseX = mouseX;
            lastMouseY = mouseY;
        } else {
            dragging = false;
        }

        // Center of preview area
        int cx = WIDTH / 2;
        // (18 + 160) / 2 + 4 = 93.
        int cy = (PREVIEW_TOP + PREVIEW_BOTTOM) / 2 + 4; // slight downward nudge for title

        PoseStack pose = guiGraphics.pose();
        // Matched by popPose after rendering. Scale is max(8, recipe.scale / 5.5 * zoom). For the
        // Miner's 35 that is about 6.4 at zoom 1, so the floor of 8 applies until zoom reaches
        // about 1.26.
        pose.pushPose();

        // Move to center of the preview rect, push Z forward
        pose.translate(cx, cy, 150.0f);

        // Base scale from recipe multiplied by dynamic zoom, at least 8
        float s = Math.max(8.0f, recipe.scale() / 5.5f * zoom);

        // IMPORTANT: Y flipped so models render upright
        pose.scale(s, -s, s);
        // Apply our rotation (pitch X then yaw Y). This matches typical Minecraft-ish view.
        pose.mulPose(new Quaternionf().rotationX((float) Math.toRadians(rotX)));
        pose.mulPose(new Quaternionf().rotationY((float) Math.toRadians(rotY)));

        // Lighting for 3D items is set up for the blocks and reset to flat afterwards, so later
        // GUI items are lit as usual.
        Lighting.setupFor3DItems();
        BlockRenderDispatcher blockRenderer = mc.getBlockRenderer();
        MultiBufferSource.BufferSource buffer = guiGraphics.bufferSource();

        // Each entry is drawn at its integer offset from the rotation centre. Structures meant to
        // turn about their middle therefore use offsets around 0.
        recipe.structure().forEach((corePos, state) -> {
            // Block-local origin; block model is 0..1 cube so we can translate directly
            pose.pushPose();
            pose.translate(corePos.getX(), corePos.getY(), corePos.getZ());
            // FULL_BRIGHT keeps the preview evenly lit whatever the world light is.
            blockRenderer.renderSingleBlock(
                    state,
                    pose,
                    buffer,
                    LightTexture.FULL_BRIGHT,
                    OverlayTexture.NO_OVERLAY
            );
            pose.popPose();
        });

        // Flushed before the pose and lighting are restored, so buffered blocks draw with this
        // transform and lighting.
        buffer.endBatch();
        pose.popPose();

        Lighting.setupForFlatItems();
    }
}
