/*
 * Tests the compressor items: sneak-using a compressor on a chest binds it, a plain use then opens
 * that chest from wherever the player is, and the compressor's own screen sets a label or, with an
 * empty name, unbinds it. The ender compressor opens the player's ender chest. Both the server
 * player and the client player get the shift state, because each side decides separately what a
 * use does.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennelin.powercraft.client.screen.CompressorScreen;
import com.rennelin.powercraft.init.PCItems;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CompressorTest extends GameTestBase {
    /**
     * Its coordinates show up in the tooltip checked later as [6, 64, -6].
     */
    private final BlockPos chest = new BlockPos(6, 64, -6);

    /** Sneak-uses the held compressor on the chest (a plain click would open the chest itself) or in the air. */
    private void sneakUse(boolean onChest) {
        // Shift is set on the server and client player copies and reset afterwards, so the test's
        // later use() calls are plain uses.
        player.setShiftKeyDown(true);
        mc.player.setShiftKeyDown(true);
        if (onChest) useOn(chest, Direction.UP); else use();
        player.setShiftKeyDown(false);
        mc.player.setShiftKeyDown(false);
    }

    /** Opens the compressor's screen, types the name and presses the button dx from the centre. */
    private void pressInScreen(int dx, String name) {
        // A sneak-use in the air opens the compressor's screen.
        sneakUse(false);
        CompressorScreen screen = assertInstanceOf(CompressorScreen.class, mc.screen);
        ((EditBox) screen.children().get(0)).setValue(name);
        // The buttons sit 20 pixels below the screen centre; the test uses dx -85 to store a name
        // and dx 0 with an empty name to unbind.
        screen.mouseClicked(screen.width / 2 + dx, screen.height / 2 + 20, 0);
        // Pressing either button closes the screen.
        assertNull(mc.screen);
    }

    @Test
    void bindsAChestOpensItFromAfarAndItsScreenRenamesAndUnbinds() {
        level.setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        ((Container) level.getBlockEntity(chest)).setItem(0, new ItemStack(Items.DIAMOND));
        hold(new ItemStack(PCItems.NORMAL_COMPRESSOR.get()));
        sneakUse(true);
        // A plain use after binding opens the chest's container screen, whose slot 0 holds the
        // diamond.
        use();
        assertInstanceOf(ContainerScreen.class, mc.screen);
        assertTrue(mc.player.containerMenu.getSlot(0).getItem().is(Items.DIAMOND));
        mc.screen.onClose();

        pressInScreen(-85, "Ores");
        assertEquals("[Ores, pc.gui.compressor.pos[6, 64, -6]]", player.getMainHandItem()
                .getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).subList(1, 3)
                .stream().map(Component::getString).toList().toString());
        use();
        // The label becomes the chest screen's title.
        assertEquals("Ores", mc.screen.getTitle().getString());
        mc.screen.onClose();

        pressInScreen(0, "");
        use();
        // With the binding removed a plain use opens nothing.
        assertNull(mc.screen);
    }

    @Test
    void enderCompressorOpensThePlayersEnderChest() {
        player.getEnderChestInventory().setItem(0, new ItemStack(Items.GOLD_INGOT));
        hold(new ItemStack(PCItems.ENDER_COMPRESSOR.get()));
        use();
        // The gold ingot placed in the ender chest shows in slot 0 of the opened menu.
        assertTrue(mc.player.containerMenu.getSlot(0).getItem().is(Items.GOLD_INGOT));
    }
}
