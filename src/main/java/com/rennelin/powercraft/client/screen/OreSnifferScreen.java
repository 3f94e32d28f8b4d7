/*
 * Client-side screen that shows a 3x3 slice of blocks and fluids at a chosen depth in front of a
 * block face. The constructor turns the face into three screen axes. init adds a depth slider and
 * scans depth 1. Each slider change calls updateScan, which rewrites the shared grid, and render
 * reads that grid every frame to draw item icons, fluid textures and hover tooltips.
 */
package com.rennelin.powercraft.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

import org.jetbrains.annotations.NotNull;

public class OreSnifferScreen extends Screen {
    private DepthSlider slider;
    /**
     * Indexed [column][row]. Row 0 is the top row, matching the downward drawing order in
     * renderGrid. A null cell means air.
     */
    private final ScanEntry[][] grid = new ScanEntry[3][3];
    private final BlockPos startPos;
    private final Direction forward;
    private final Direction up;
    private final Direction left;

    /**
     * Upper bound of the slider mapping, so scans reach 1 to 64 blocks ahead.
     */
    private static final int MAX_RANGE = 64;

    /**
     * A block entry has a stack and a null fluid; a fluid entry has an empty stack and a fluid.
     * pos is kept only for the tooltip.
     */
    private record ScanEntry(ItemStack stack, FluidState fluidState, Component name, BlockPos pos) {}

    public OreSnifferScreen(BlockPos pos, Direction side) {
        super(Component.literal("Ore Sniffer"));
        this.startPos = pos;
        this.forward = side;

        // For a top or bottom face, forward already lies on the Y axis, so world UP cannot serve
        // as the screen's vertical. Fixed NORTH and EAST are used as the two screen axes instead.
        if (side.getAxis() == Direction.Axis.Y) {
            this.up = Direction.NORTH;
            this.left = Direction.EAST;
        } else {
            this.up = Direction.UP;
            // For example, side NORTH gives EAST, so column 0, one step against it, is on the
            // player's left.
            this.left = side.getClockWise();
        }
    }

    /**
     * Opens this screen. The item calls this rather than naming the screen itself, so a dedicated
     * server, which has no screen classes, can load the item class.
     */
    public static void open(BlockPos pos, Direction side) {
        Minecraft.getInstance().setScreen(new OreSnifferScreen(pos, side));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        // Slider value 0.0 maps to distance 1, so the slider agrees with the initial scan on the
        // next line.
        slider = new DepthSlider(centerX - 75, centerY - 65, 150, 20, 0.0);
        addRenderableWidget(slider);
        // init runs again when the window is resized. The new slider also starts at 0, so the
        // rescan at depth 1 keeps the two in step.
        updateScan(1);
    }

    public void updateScan(int distance) {
        // Without a level the grid keeps its previous contents.
        if (this.minecraft == null || this.minecraft.level == null) return;
        ClientLevel level = this.minecraft.level;

        // Distance 1 is the block directly next to startPos along forward.
        BlockPos centerLayer = startPos.relative(forward, distance);

        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                // For x = -1, y = -1: one step up, then one step against left, stored in
                // grid[0][0], the top-left cell.
                BlockPos pos = centerLayer.relative(up, -y).relative(left, x);
                BlockState state = level.getBlockState(pos);
                FluidState fluid = level.getFluidState(pos);

                // Fluid is checked first, so a waterlogged block is listed as its fluid, not as
                // the block.
                if (!fluid.isEmpty()) {
                    // Dla ciekłych metali i innych płynów użyjemy ich nazwy i tekstury
                    grid[x + 1][y + 1] = new ScanEntry(ItemStack.EMPTY, fluid, fluid.getType().getFluidType().getDescription(), pos.immutable());
                } else if (!state.isAir()) {
                    // A block with no item form gives an empty stack. renderGrid then draws only
                    // the slot background, but the tooltip still appears.
                    ItemStack stack = new ItemStack(state.getBlock());
                    if (state.is(Blocks.REDSTONE_WIRE)) stack = new ItemStack(Items.REDSTONE);
                    grid[x + 1][y + 1] = new ScanEntry(stack, null, state.getBlock().getName(), pos.immutable());
                } else {
                    // Clearing air cells stops an entry from an earlier depth staying on screen.
                    grid[x + 1][y + 1] = null;
                }

            }
        }
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Runs first so the background and slider sit under the title and grid.
        super.render(graphics, mouseX, mouseY, partialTicks);
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        graphics.drawCenteredString(this.font, "Scanning: " + forward.name(), centerX, centerY - 80, 0xAAAAAA);
        renderGrid(graphics, mouseX, mouseY);
    }

    private void renderGrid(GuiGraphics graphics, int mouseX, int mouseY) {
        int slotSize = 18;
        // Three 18-px slots span 54 px, so startX is centre minus 27.
        int startX = (this.width / 2) - (slotSize * 3 / 2);
        // The grid starts 40 px above centre, just below the slider, which spans centre-65 to
        // centre-45.
        int startY = (this.height / 2) - 40;

        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                // An 18-px pitch for 16-px cells leaves 2-px gaps between slots.
                int drawX = startX + (x * slotSize);
                int drawY = startY + (y * slotSize);

                // Rysowanie tła slotu
                graphics.fill(drawX, drawY, drawX + 16, drawY + 16, 0x55000000);

                ScanEntry entry = grid[x][y];
                if (entry != null) {
                    // 1. Renderowanie przedmiotów (bloków)
                    if (!entry.stack().isEmpty()) {
                        graphics.renderItem(entry.stack(), drawX, drawY);
                    }
                    // 2. Renderowanie płynów
                    else if (entry.fluidState() != null) {
                        renderFluidInGui(graphics, entry.fluidState(), drawX, drawY);
                    }

                    // 3. Obsługa Tooltipa (wspólna dla wszystkich wpisów)
                    if (mouseX >= drawX && mouseX <= drawX + 16 && mouseY >= drawY && mouseY <= drawY + 16) {
                        List<Component> tip = new ArrayList<>();
                        tip.add(entry.name());
                        tip.add(Component.literal("Pos: " + entry.pos().toShortString()).withColor(0x777777));
                        graphics.renderComponentTooltip(this.font, tip, mouseX, mouseY);
                    }
                }
            }
        }
    }


    /**
     * Tints the fluid's still texture from the block atlas with its tint colour, then resets the
     * shader colour.
     */
    private void renderFluidInGui(GuiGraphics graphics, FluidState fluidState, int x, int y) {
        // Pobieramy zestaw rozszerzeń dla płynu
        IClientFluidTypeExtensions props = IClientFluidTypeExtensions.of(fluidState.getType());

        // Pobieramy sprite (teksturę) z atlasu bloków
        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(props.getStillTexture());

        // Pobieramy kolor
        int color = props.getTintColor(fluidState, Minecraft.getInstance().level, BlockPos.ZERO);

        // The tint's alpha byte is ignored. For example, 0xFF3366CC gives r = 51/255 = 0.2, g =
        // 0.4, b = 0.8, and alpha is forced to 1.
        float r = (float) (color >> 16 & 255) / 255.0F;
        float g = (float) (color >> 8 & 255) / 255.0F;
        float b = (float) (color & 255) / 255.0F;

        RenderSystem.setShaderColor(r, g, b, 1.0F);

        graphics.blit(x, y, 0, 16, 16, sprite);

        // Resetting matters because shader colour is global render state; without it, later GUI
        // draws would keep the tint.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * The game keeps running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    /**
     * Non-static, so applyValue can reach the enclosing screen's updateScan.
     */
    public class DepthSlider extends AbstractSliderButton {
        public DepthSlider(int x, int y, int w, int h, double val) {
            super(x, y, w, h, Component.empty(), val);
            // Sets the label before any drag, giving "Distance: 1" for a starting value of 0.
            this.updateMessage();
        }

        /**
         * Maps value 0..1 onto 1..MAX_RANGE: 0 gives 1, 0.5 gives 1 + 31 = 32, and 1.0 gives 64.
         */
        public int getDistance() { return 1 + (int)(this.value * (MAX_RANGE - 1)); }
        @Override protected void updateMessage() { setMessage(Component.literal("Distance: " + getDistance())); }
        /**
         * Called on every slider change, so the grid is rescanned live while dragging.
         */
        @Override protected void applyValue() { OreSnifferScreen.this.updateScan(getDistance()); }
    }
}
