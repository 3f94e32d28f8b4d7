/*
 * Checks PowerCraft's client wiring against a running client: renderers, tint colours, a
 * checkbox's render state, item handler capabilities and menu screens. Each test creates objects
 * or places blocks at fixed spots, asks the client or level what it returns, and compares the
 * result with the expected class or value. The menu test also sends a mouse click through the
 * screen and reads the server player's cursor stack, so client input must reach the server menu.
 */
package com.rennelin.powercraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.rennelin.powercraft.GameTestBase;
import com.rennelin.powercraft.client.render.BigChestItemRenderer;
import com.rennelin.powercraft.client.render.BigChestTER;
import com.rennelin.powercraft.client.render.HoloBlockRenderer;
import com.rennelin.powercraft.client.render.HologramFieldRenderer;
import com.rennelin.powercraft.client.render.LaserBlockRenderer;
import com.rennelin.powercraft.client.render.RenderMiner;
import com.rennelin.powercraft.client.screen.AutomaticWorkbenchScreen;
import com.rennelin.powercraft.client.screen.BuilderScreen;
import com.rennelin.powercraft.client.screen.CraftingToolsScreen;
import com.rennelin.powercraft.client.screen.ReplacerScreen;
import com.rennelin.powercraft.client.screen.RoasterScreen;
import com.rennelin.powercraft.client.screen.SeparationBeltScreen;
import com.rennelin.powercraft.client.screen.SplitterScreen;
import com.rennelin.powercraft.client.screen.widget.ResizableCheckbox;
import com.rennelin.powercraft.common.block.LaserBlock;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCEntities;
import com.rennelin.powercraft.init.PCItems;
import com.rennelin.powercraft.init.PCTiles;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class ClientRegistrationTest extends GameTestBase {
    private final BlockPos pos = new BlockPos(0, 64, 0);

    private Object rendererFor(BlockEntityType<?> type, Supplier<? extends Block> block) {
        // Creates an unplaced block entity of the given type from the block's default state at
        // pos, and asks the dispatcher which renderer it would use.
        return mc.getBlockEntityRenderDispatcher().getRenderer(type.create(pos, block.get().defaultBlockState()));
    }

    @Test
    void theClientUsesTheRegisteredRenderers() {
        assertInstanceOf(BigChestTER.class, rendererFor(PCTiles.BIG_CHEST_BE_TYPE.get(), PCBlocks.BIG_CHEST_BLOCK));
        assertInstanceOf(HologramFieldRenderer.class, rendererFor(PCTiles.HOLOGRAM_BE.get(), PCBlocks.HOLOGRAM));
        assertInstanceOf(LaserBlockRenderer.class, rendererFor(PCTiles.LASER_BE.get(), PCBlocks.LASER));
        assertInstanceOf(HoloBlockRenderer.class, rendererFor(PCTiles.HOLO_BE.get(), PCBlocks.HOLO));
        // Entity renderers are looked up the same way, from a newly created entity that is never
        // added to the level.
        assertInstanceOf(RenderMiner.class, mc.getEntityRenderDispatcher().getRenderer(PCEntities.MINER.get().create(level)));
        assertInstanceOf(BigChestItemRenderer.class, mc.getEntityRenderDispatcher().getRenderer(PCEntities.BIG_CHEST_ITEM.get().create(level)));
    }

    @Test
    void crystalsAreTintedByTheirDyeAndTheLaserAndLensesByTheLens() {
        // A crystal block and its item should both tint with the red dye's diffuse colour.
        int red = DyeColor.RED.getTextureDiffuseColor();
        assertEquals(red, mc.getBlockColors().getColor(PCBlocks.RED_CRYSTAL.get().defaultBlockState(), level, pos, 0));
        assertEquals(red, mc.getItemColors().getColor(new ItemStack(PCBlocks.RED_CRYSTAL.get()), 0));
        // Only the top byte of the laser item's colour is checked: it must be fully opaque.
        assertEquals(0xFF, mc.getItemColors().getColor(new ItemStack(PCBlocks.LASER.get()), 0) >>> 24);
        var laser = PCBlocks.LASER.get().defaultBlockState();
        // The default laser state gets no tint, -1.
        assertEquals(-1, mc.getBlockColors().getColor(laser, level, pos, 0));
        List<ItemStack> lenses = List.of(new ItemStack(PCItems.LENS_EXTENDED.get()), new ItemStack(PCItems.LENS_DAMAGE.get()),
                new ItemStack(PCItems.LENS_SENSOR.get()), new ItemStack(PCItems.LENS_LOOT.get()));
        // Lens values 1 to 4 map in list order to extended, damage, sensor and loot; each block
        // tint must equal its lens item's colour and must not be -1.
        for (int lens = 1; lens <= 4; lens++) {
            int tint = mc.getBlockColors().getColor(laser.setValue(LaserBlock.LENS_TYPE, lens), level, pos, 0);
            assertEquals(tint, mc.getItemColors().getColor(lenses.get(lens - 1), 0));
            assertTrue(tint != -1);
        }
    }

    @Test
    void aSeeThroughResizableCheckboxLeavesTheShaderColourOpaque() {
        ResizableCheckbox box = new ResizableCheckbox(0, 0, 12, Component.literal("Dot"), true, (checkbox, selected) -> {});
        box.setAlpha(0.5F);
        box.render(new GuiGraphics(), 0, 0, 0);
        // Alpha 0.5 must not leak: after rendering, the shader colour's alpha is back to 1, so
        // later drawing stays opaque.
        assertEquals(1.0F, RenderSystem.getShaderColor()[3]);
    }

    @Test
    void anInsertThroughTheItemHandlerCapabilityReachesEachInventory() {
        List<Supplier<? extends Block>> blocks = List.of(PCBlocks.SPLITTER, PCBlocks.SEPARATOR_BELT, PCBlocks.BUILDER,
                PCBlocks.AUTOMATIC_WORKBENCH, PCBlocks.ROASTER, PCBlocks.REPLACER, PCBlocks.BIG_CHEST_BLOCK);
        for (int i = 0; i < blocks.size(); i++) {
            // Places the blocks two apart along x from -6, in the z -4 row.
            BlockPos at = new BlockPos(-6 + 2 * i, 64, -4);
            level.setBlock(at, blocks.get(i).get().defaultBlockState(), 3);
            IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, at, Direction.UP);
            // simulate is false, so this is a real insert; an empty remainder and coal in slot 0
            // show the whole item went in.
            ItemStack rest = handler.insertItem(0, new ItemStack(Items.COAL), false);
            assertTrue(rest.isEmpty(), blocks.get(i).get().toString());
            assertEquals(Items.COAL, handler.getStackInSlot(0).getItem());
        }
        // Index 3 in the list is the automatic workbench, whose handler exposes 9 slots.
        BlockPos workbench = new BlockPos(-6 + 2 * 3, 64, -4);
        assertEquals(9, level.getCapability(Capabilities.ItemHandler.BLOCK, workbench, Direction.UP).getSlots());
    }

    @Test
    void eachBlockOrItemMenuOpensItsScreenAndASlotClickMovesTheServersStack() {
        // There are six blocks but seven screens; CraftingToolsScreen belongs to the extra pass,
        // where i equals blocks.size() and the crafting tool item is used instead of a block.
        List<Supplier<? extends Block>> blocks = List.of(PCBlocks.SPLITTER, PCBlocks.SEPARATOR_BELT, PCBlocks.AUTOMATIC_WORKBENCH,
                PCBlocks.BUILDER, PCBlocks.ROASTER, PCBlocks.REPLACER);
        List<Class<?>> screens = List.of(SplitterScreen.class, SeparationBeltScreen.class, AutomaticWorkbenchScreen.class,
                BuilderScreen.class, RoasterScreen.class, ReplacerScreen.class, CraftingToolsScreen.class);
        for (int i = 0; i <= blocks.size(); i++) {
            // Both player copies get five sticks in inventory slot 9, the first slot after the
            // hotbar, so client and server agree on what the click picks up.
            player.getInventory().setItem(9, new ItemStack(Items.STICK, 5));
            mc.player.getInventory().setItem(9, new ItemStack(Items.STICK, 5));
            if (i < blocks.size()) {
                BlockPos at = new BlockPos(-6 + 2 * i, 64, -2);
                level.setBlock(at, blocks.get(i).get().defaultBlockState(), 3);
                hold(ItemStack.EMPTY);
                useOn(at, Direction.UP);
            } else {
                hold(new ItemStack(PCItems.CRAFTING_TOOL.get()));
                use();
            }
            AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) assertInstanceOf(screens.get(i), mc.screen);
            // Finds the menu slot backed by player inventory slot 9, whatever its index in this
            // menu.
            Slot slot = screen.getMenu().slots.stream()
                    .filter(s -> s.container instanceof Inventory && s.getContainerSlot() == 9).findFirst().orElseThrow();
            // Clicks 8 pixels into the slot, the middle of a 16-pixel slot, in screen coordinates.
            screen.mouseClicked(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8, 0);
            // The server menu must carry all 5 sticks, which shows the client click was sent and
            // applied there.
            assertEquals(5, player.containerMenu.getCarried().getCount(), screens.get(i).getSimpleName());
            // Closing the menu and clearing the inventory and hand lets the next pass start from
            // the same empty state.
            mc.player.closeContainer();
            player.getInventory().clearContent();
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }
}
