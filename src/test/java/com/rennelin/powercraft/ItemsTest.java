/*
 * Checks three kinds of item. The item registered as SCANNER opens a screen that draws the ore in
 * the slice ahead of the player, with a tooltip giving its position. Right-clicking the air with
 * the hologram helmet and the slime boots puts them on, adding armour. Crystal dust reports a burn
 * time of 200 ticks, while a vanilla fuel keeps its own value.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennelin.powercraft.client.screen.OreSnifferScreen;
import com.rennelin.powercraft.init.PCItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ItemsTest extends GameTestBase {
    @Test
    void oreSnifferShowsTheOreInTheSliceAhead() {
        // The player stands in block (0, 64, 3) facing north, so distance 1 is the slice z = 2.
        player.setYRot(180);
        // Yaw 180 faces north (toward −z) on both sides, so the client screen and the server agree
        // on which slice is ahead.
        mc.player.setYRot(180);
        // The ore is at feet level + 1 in the z = 2 slice, one block west of the player's column.
        level.setBlock(new BlockPos(-1, 65, 2), Blocks.IRON_ORE.defaultBlockState(), 3);
        hold(new ItemStack(PCItems.SCANNER.get()));
        // Right-clicking the air with the item opens its screen on the client.
        use();

        OreSnifferScreen screen = assertInstanceOf(OreSnifferScreen.class, mc.screen);
        GuiGraphics graphics = new GuiGraphics();
        // The ore is one step up and one step west, on the player's left: the grid's top-left cell.
        int cellX = screen.width / 2 - 27, cellY = screen.height / 2 - 40;
        // Placing the mouse 4 pixels inside the top-left cell makes the screen draw that cell's
        // tooltip in the same frame.
        screen.render(graphics, cellX + 4, cellY + 4, 0);
        assertTrue(graphics.items.stream().anyMatch(d -> d.stack().is(Blocks.IRON_ORE.asItem()) && d.x() == cellX && d.y() == cellY));
        // The tooltip's second line carries the ore's world coordinates.
        assertTrue(graphics.tooltips.stream().anyMatch(t -> t.lines().get(1).getString().equals("Pos: -1, 65, 2")));
    }

    @Test
    void helmetAndBootsAreWornWithTheirMaterialsArmour() {
        hold(new ItemStack(PCItems.HOLOGRAM_HELMET.get()));
        use();
        hold(new ItemStack(PCItems.SLIME_BOOTS.get()));
        use();
        // Read on the server player; 6 is the combined armour of both worn pieces.
        assertEquals(6, player.getArmorValue());
    }

    @Test
    void crystalDustBurnsFor200TicksAndOtherFuelsKeepTheirs() {
        // The recipe type is passed as null; the stick's 100 is its vanilla fuel value, unchanged
        // by the mod.
        assertEquals(200, new ItemStack(PCItems.CRYSTAL_DUST.get()).getBurnTime(null));
        assertEquals(100, new ItemStack(Items.STICK).getBurnTime(null));
    }
}
