/*
 * Tests the miner entity from start to finish: the Activator builds it from blocks, its menu and
 * screens work on both sides, power crystals unlock its options, its inventory has limits, the
 * miner computer programs it, and it survives a save and a load, can be taken apart and refuses
 * other players' commands. build() sets up the layout its own comment describes, uses the
 * Activator and returns the miners found in AREA. That list is empty when the structure was
 * refused. interact() and check() act through the client, so each step goes through both sides of
 * the menu, as a player's clicks would.
 */
package com.rennelin.powercraft.miner;

import static org.junit.jupiter.api.Assertions.*;

import com.rennelin.powercraft.GameTestBase;
import com.rennelin.powercraft.client.screen.MinerComputerScreen;
import com.rennelin.powercraft.client.screen.MinerScreen;
import com.rennelin.powercraft.common.entity.EntityMiner;
import com.rennelin.powercraft.common.menu.MinerMenu;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;
import com.rennelin.powercraft.network.pct.MinerPacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class MinerTest extends GameTestBase {
    /**
     * Searched both for the miner and for dropped items: 16 blocks across around the origin,
     * heights 60 to 70.
     */
    private static final AABB AREA = new AABB(-8, 60, -8, 8, 70, 8);

    /** Iron at x 0..1, z 0..1; on top iron to the north, a chest of 5 sticks and the given block to the south; then the Activator. */
    private List<EntityMiner> build(Block southEast) {
        for (int i = 0; i < 4; i++) {
            // i / 2 gives x and i % 2 gives z, covering (0,0), (0,1), (1,0), (1,1); on top, z 0
            // gets iron, i 1 the chest and i 3, at (1,65,1), the given block.
            level.setBlock(new BlockPos(i / 2, 64, i % 2), Blocks.IRON_BLOCK.defaultBlockState(), 3);
            level.setBlock(new BlockPos(i / 2, 65, i % 2), (i % 2 == 0 ? Blocks.IRON_BLOCK : i == 1 ? Blocks.CHEST : southEast).defaultBlockState(), 3);
        }
        ((ChestBlockEntity) level.getBlockEntity(new BlockPos(0, 65, 1))).setItem(0, new ItemStack(Items.STICK, 5));
        hold(new ItemStack(PCItems.ACTIVATOR.get()));
        // The Activator is used on the north face of the base corner, and the miner it builds
        // faces north.
        useOn(new BlockPos(0, 64, 0), Direction.NORTH);
        return level.getEntitiesOfClass(EntityMiner.class, AREA);
    }

    private void interact(EntityMiner miner, ItemStack held) {
        hold(held);
        mc.gameMode.interact(mc.player, miner, InteractionHand.MAIN_HAND);
    }

    private void check(String key) {
        // Checkboxes are matched on their whole label, which here is the raw key; every match is
        // pressed, and a key with no match presses nothing without failing.
        mc.screen.renderables.stream().filter(r -> r instanceof Checkbox c && c.getMessage().getString().equals(key)).map(Checkbox.class::cast).forEach(Checkbox::onPress);
    }

    @Test
    void theActivatorTurnsTheStructureIntoAMinerAndAWrongOneStays() {
        // Iron where the second chest belongs is refused: no miner, the chest stays and the
        // Activator is not used up.
        assertTrue(build(Blocks.IRON_BLOCK).isEmpty());
        assertEquals(Blocks.CHEST, state(new BlockPos(0, 65, 1)).getBlock());
        assertFalse(player.getMainHandItem().isEmpty());

        // Rebuilt on the same spot with both chests, it converts: the chest's five sticks move to
        // the miner's slot 0, the chest block is cleared and the Activator is used up.
        EntityMiner miner = build(Blocks.CHEST).get(0);
        assertEquals(Direction.NORTH, miner.getDirection());
        assertEquals(player.getUUID(), miner.getOwnerUUID());
        assertEquals(5, miner.getItemHandler().getStackInSlot(0).getCount());
        assertTrue(state(new BlockPos(0, 65, 1)).isAir() && player.getMainHandItem().isEmpty());
    }

    @Test
    void itsMenuOpensOnBothSidesAndCrystalsUnlockTheToggles() {
        EntityMiner miner = build(Blocks.CHEST).get(0);
        interact(miner, ItemStack.EMPTY);
        assertSame(miner, ((MinerMenu) player.containerMenu).getMiner());
        assertSame(miner, assertInstanceOf(MinerScreen.class, mc.screen).getMenu().getMiner());
        check("pc.gui.miner.opt.mining");
        // Without crystals, pressing the mining toggle leaves mining off.
        assertFalse(miner.isMining());

        // A tick shows them in the client's inventory too; the click moves them once.
        player.getInventory().setItem(0, new ItemStack(PCBlocks.RED_CRYSTAL.get(), 5));
        tick(1);
        // Menu slot 81 shows the player's inventory slot 0 (82 shows slot 1, as the shift-click
        // test uses); the quick move sends all five crystals into the miner.
        mc.gameMode.handleInventoryMouseClick(mc.player.containerMenu.containerId, 81, 0, ClickType.QUICK_MOVE, mc.player);
        tick(20);
        // Five crystals give level 5, the highest.
        assertEquals(5, miner.getMinerLevel());
        assertTrue(miner.isMaxMinerLevel());
        interact(miner, ItemStack.EMPTY);
        // A click in the scroll bar's column below its track starts no drag.
        MinerScreen screen = (MinerScreen) mc.screen;
        assertEquals(1, backdrops());
        // The point 180, 150 from the screen's corner lies in the scroll bar's column below its
        // track; after a click and a drag there, slot 0 is still at y 18.
        screen.mouseClicked(screen.getGuiLeft() + 180, screen.getGuiTop() + 150, 0);
        screen.mouseDragged(screen.getGuiLeft() + 180, screen.getGuiTop() + 150, 0, 0, 0);
        assertEquals(18, screen.getMenu().getSlot(0).y);
        check("pc.gui.miner.opt.mining");
        check("pc.gui.miner.opt.waterFill");
        check("pc.gui.miner.opt.bridge");
        assertTrue(miner.isMining() && miner.isWaterHandling());
        // With water handling on, water set at (1,65,0) is gone within 20 ticks.
        level.setBlock(new BlockPos(1, 65, 0), Blocks.WATER.defaultBlockState(), 3);
        tick(20);
        assertTrue(state(new BlockPos(1, 65, 0)).isAir());
        // The bridge is built from a block, not from the crystals in the slot before it.
        miner.getItemHandler().insertItem(2, new ItemStack(Blocks.STONE), false);
        BlockPos under = miner.blockPosition().below();
        level.setBlock(under, Blocks.AIR.defaultBlockState(), 3);
        tick(10);
        assertEquals(Blocks.STONE, state(under).getBlock());
        assertEquals(5, miner.countPowerCrystals());

        // The toggles are saved with the world, and once the crystals are out they can still be switched off.
        startGameOn(Main.startGame(server.saveWorld()));
        miner = level.getEntitiesOfClass(EntityMiner.class, AREA).get(0);
        assertTrue(miner.isMining() && miner.isWaterHandling() && miner.isBridgeEnabled());
        // With all five crystals taken out of slot 1, a set packet with false still turns mining
        // off.
        miner.getItemHandler().extractItem(1, 5, false);
        tick(20);
        PacketDistributor.sendToServer(new MinerPacket(miner.getId(), "set", "mining", "", false, ""));
        assertFalse(miner.isMining());
    }

    @Test
    void belowLevelFourAShiftClickFillsOnlyTheThreeRowsShown() {
        EntityMiner miner = build(Blocks.CHEST).get(0);
        // Slot 0 holds the sticks and slots 1 to 26 take full stacks of stone, so all 27 slots of
        // the three shown rows are full and the coal has nowhere to go.
        for (int i = 1; i < 27; i++) miner.getItemHandler().insertItem(i, new ItemStack(Blocks.STONE, 64), false);
        interact(miner, ItemStack.EMPTY);
        player.getInventory().setItem(1, new ItemStack(Items.COAL));
        tick(1);
        mc.gameMode.handleInventoryMouseClick(mc.player.containerMenu.containerId, 82, 0, ClickType.QUICK_MOVE, mc.player);
        assertTrue(player.getInventory().getItem(1).is(Items.COAL));
    }

    @Test
    void aProgramBuiltInTheComputerMovesMinesAndUnloads() {
        EntityMiner miner = build(Blocks.CHEST).get(0);
        // i / 3 - 1 gives x from -1 to 3 and 64 + i % 3 gives heights 64 to 66, so the loop builds
        // a stone wall five wide and three high along z -1.
        for (int i = 0; i < 15; i++) level.setBlock(new BlockPos(i / 3 - 1, 64 + i % 3, -1), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(3, 64, 1), Blocks.CHEST.defaultBlockState(), 3);
        place(new BlockPos(-3, 64, 3), new ItemStack(PCBlocks.MINER_COMPUTER_IB.get()));
        hold(ItemStack.EMPTY);
        // A saved layout that breaks off part way opens as a fresh one, without the edit field it had begun.
        miner.setBlueprintData("MOVE;100;100;1;-1|MOVE;x");
        useOn(new BlockPos(-3, 64, 3), Direction.UP);
        MinerComputerScreen screen = assertInstanceOf(MinerComputerScreen.class, mc.screen);
        assertTrue(screen.renderables.stream().noneMatch(r -> r instanceof EditBox));
        // After the start node (mine): move 1, mine and unload from the palette, placed and wired with the mouse, then compiled.
        double[][] mouse = {{20, 40}, {160, 100, 160, 140}, {235, 75, 205, 120}, {20, 125}, {160, 100, 310, 140},
                {205, 155, 355, 120}, {20, 180}, {355, 155, 205, 80}, {200, 220}};
        for (double[] m : mouse) {
            screen.mouseClicked(m[0], m[1], 0);
            if (m.length > 2) screen.mouseDragged(m[2], m[3], 0, m[2] - m[0], m[3] - m[1]);
            if (m.length > 2) screen.mouseReleased(m[2], m[3], 0);
        }
        assertNull(mc.screen);
        // The start node compiles to the first mine; each statement ends with a semicolon and a
        // newline.
        assertEquals("mine;\nmove 1;\nmine;\nunload;\n", miner.getProgramCode());

        // Saved and loaded again, the miner goes on with its program and inventory.
        startGameOn(Main.startGame(server.saveWorld()));
        miner = level.getEntitiesOfClass(EntityMiner.class, AREA).get(0);
        tick(40);
        // After 40 ticks the miner's z is below 1, stone at (0,66,-1) and (2,64,-1) is gone, and
        // (3,64,-1) still stands.
        assertTrue(miner.getZ() < 1 && state(new BlockPos(0, 66, -1)).isAir() && state(new BlockPos(2, 64, -1)).isAir());
        assertEquals(Blocks.STONE, state(new BlockPos(3, 64, -1)).getBlock());
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(new BlockPos(3, 64, 1));
        // The unload empties into the chest at (3,64,1): nine stone and the five sticks from the
        // build.
        assertEquals(List.of(9, 5), List.of(chest.countItem(Items.STONE), chest.countItem(Items.STICK)));
        // The player is the same player after the load, so the miner takes a new program from them.
        PacketDistributor.sendToServer(new MinerPacket(miner.getId(), "compile_code", "", "", false, "stop;"));
        assertEquals("stop;", miner.getProgramCode());
        // Blank lines are no steps.
        PacketDistributor.sendToServer(new MinerPacket(miner.getId(), "compile_code", "", "", false, "\nstop;\n"));
        // One step runs, and the count of 1 left shows that the blank lines around stop; did not
        // become steps.
        miner.executeNextLine();
        assertEquals("Steps left: 1", miner.getRemainingLines());
    }

    @Test
    void theActivatorTakesTheMinerApart() {
        EntityMiner miner = build(Blocks.CHEST).get(0);
        interact(miner, new ItemStack(PCItems.ACTIVATOR.get()));
        assertTrue(miner.isRemoved());
        // The structure stands where it was built: iron below and to the north, chests to the south.
        List<BlockPos> blocks = List.of(new BlockPos(0, 64, 0), new BlockPos(1, 64, 1), new BlockPos(1, 65, 0), new BlockPos(0, 65, 1), new BlockPos(1, 65, 1));
        assertEquals(List.of(Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.CHEST, Blocks.CHEST), blocks.stream().map(p -> state(p).getBlock()).toList());
        // The structure is set back and the five sticks come out in one dropped stack.
        assertEquals(5, level.getEntitiesOfClass(ItemEntity.class, AREA).get(0).getItem().getCount());
    }

    @Test
    void commandsFromAnotherPlayerAreRefused() {
        EntityMiner miner = build(Blocks.CHEST).get(0);
        PacketDistributor.sendToServer(new MinerPacket(miner.getId(), "compile_code", "", "", false, "stop;"));
        assertEquals("stop;", miner.getProgramCode());
        // Under a random owner the client's player no longer owns the miner, so the next compile
        // is refused and the program stays stop;.
        miner.setOwner(UUID.randomUUID());
        PacketDistributor.sendToServer(new MinerPacket(miner.getId(), "compile_code", "", "", false, "move 1;"));
        assertEquals("stop;", miner.getProgramCode());
    }
}
