/*
 * Checks the holo block. Placed from its item and then right-clicked with a block item, it records
 * that block's state in its block entity on both the server and the client. The recorded state
 * survives a save and restart. A held item that places no block leaves the recorded state as air.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennelin.powercraft.common.tile.HoloBlockEntity;
import com.rennelin.powercraft.init.PCBlocks;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class HoloBlockTest extends GameTestBase {
    /**
     * Sits directly on the stone floor at y = 63, so place clicks the top face of floor block (0,
     * 63, 0).
     */
    private final BlockPos pos = new BlockPos(0, 64, 0);

    @Test
    void rightClickedWithStoneItHoldsStoneOnBothSidesAndAfterReload() {
        place(pos, new ItemStack(PCBlocks.HOLO_IB.get()));
        hold(new ItemStack(Items.STONE));
        useOn(pos, Direction.UP);

        assertEquals(Blocks.STONE, ((HoloBlockEntity) level.getBlockEntity(pos)).getHoloState().getBlock());
        assertEquals(Blocks.STONE, ((HoloBlockEntity) mc.level.getBlockEntity(pos)).getHoloState().getBlock());
        // The block at pos is still the holo block, so the click with stone did not replace it.
        assertEquals(PCBlocks.HOLO.get(), state(pos).getBlock());

        // Starts a new game from the saved world; startGameOn must repoint every field, or the
        // checks below would still read the old world.
        startGameOn(Main.startGame(server.saveWorld()));
        assertEquals(Blocks.STONE, ((HoloBlockEntity) level.getBlockEntity(pos)).getHoloState().getBlock());
        assertEquals(Blocks.STONE, ((HoloBlockEntity) mc.level.getBlockEntity(pos)).getHoloState().getBlock());
    }

    @Test
    void anItemThatIsNoBlockLeavesItEmpty() {
        place(pos, new ItemStack(PCBlocks.HOLO_IB.get()));
        hold(new ItemStack(Items.STICK));
        useOn(pos, Direction.UP);
        // A stick places no block, so the holo state stays air.
        assertTrue(((HoloBlockEntity) level.getBlockEntity(pos)).getHoloState().isAir());
    }
}
