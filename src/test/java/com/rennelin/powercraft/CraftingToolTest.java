/*
 * Tests the crafting tool's screen: the player holds the tool and one oak log, opens it, and the
 * filter box is set to "oak_planks" so slot 0 offers planks. Each test drives the screen the way a
 * mouse would: hover renders a frame with the pointer over a slot, optionally clicks it, then
 * ticks once so the server answers. The checks cover the ingredient highlight, crafting from the
 * inventory, a creative shift-click and the trash slot.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.rennelin.powercraft.client.screen.CraftingToolsScreen;
import com.rennelin.powercraft.common.menu.CraftingToolMenu;
import com.rennelin.powercraft.init.PCItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The screen is registered here as ClientEvents registers it in the game. */
class CraftingToolTest extends GameTestBase {
    private CraftingToolsScreen screen;
    /**
     * The menu slot showing the player's oak log, both a hover target and the place the highlight
     * is expected.
     */
    private Slot log;

    @BeforeEach
    void openTool() {
        hold(new ItemStack(PCItems.CRAFTING_TOOL.get()));
        player.getInventory().add(new ItemStack(Items.OAK_LOG));
        use();
        assertInstanceOf(CraftingToolMenu.class, player.containerMenu);
        screen = assertInstanceOf(CraftingToolsScreen.class, mc.screen);
        tick(1);
        ((EditBox) screen.children().get(0)).setValue("oak_planks");
        log = screen.getMenu().slots.stream().filter(s -> s.getItem().is(Items.OAK_LOG)).findFirst().orElseThrow();
    }

    /**
     * The panel is 196 by 222 pixels and centred; with a width of 400, left() is 102.
     */
    private int left() { return (screen.width - 196) / 2; }

    private int top() { return (screen.height - 222) / 2; }

    /** Renders a frame with the mouse over the slot (and clicks it); returns what was drawn. */
    private GuiGraphics hover(Slot slot, boolean click) {
        GuiGraphics graphics = new GuiGraphics();
        // Adding 8 aims at the middle of a 16-pixel slot.
        screen.render(graphics, left() + slot.x + 8, top() + slot.y + 8, 0);
        if (click) screen.mouseClicked(left() + slot.x + 8, top() + slot.y + 8, 0);
        tick(1);
        return graphics;
    }

    private int count(Item item) {
        return player.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void hoveringHighlightsTheIngredientsAndClickingCraftsFromThem() {
        Slot planks = screen.getMenu().getSlot(0);
        assertTrue(planks.getItem().is(Items.OAK_PLANKS));
        hover(planks, false);
        // The assertion reads the fills drawn in this second frame.
        GuiGraphics graphics = hover(planks, false);
        // A translucent yellow fill whose top-left corner is the log slot's.
        assertTrue(graphics.fills.stream().anyMatch(f -> f.color() == 0x60FFFF00
                && f.x1() == left() + log.x && f.y1() == top() + log.y));

        hover(planks, true);
        // One log becomes four planks.
        assertEquals(0, count(Items.OAK_LOG));
        assertEquals(4, count(Items.OAK_PLANKS));
        // With no log left a second click crafts nothing and the count stays at 4.
        hover(planks, true);
        assertEquals(4, count(Items.OAK_PLANKS));
    }

    @Test
    void aCreativeShiftClickGetsAFullStackFromTheServer() {
        // Creative mode is switched on for both the server and the client player.
        player.getAbilities().instabuild = mc.player.getAbilities().instabuild = true;
        // Holding left shift in the window makes the click a shift-click, which yields a full
        // stack of 64.
        mc.getWindow().keysDown.add(InputConstants.KEY_LSHIFT);
        hover(screen.getMenu().getSlot(0), true);
        assertEquals(64, count(Items.OAK_PLANKS));
    }

    @Test
    void itemsPutInTheTrashSlotAreDeleted() {
        hover(log, true);
        // Slot 90 is the trash slot: clicking it with the log carried deletes it, leaving neither
        // the inventory nor the cursor holding it.
        hover(screen.getMenu().getSlot(90), true);
        assertEquals(0, count(Items.OAK_LOG));
        assertTrue(player.containerMenu.getCarried().isEmpty());
    }
}
