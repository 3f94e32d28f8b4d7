/*
 * Tests PowerCraft's conveyor blocks in a test world, where belts and elevators move dropped item
 * entities. Each test places blocks, drops items, advances ticks and then checks positions,
 * redstone signals or container contents. The helpers place blocks with flag 3, set belts facing
 * north, and drop items at z 0.5. A @BeforeEach turns both the server and client players to yaw
 * 180, so blocks placed as the player come out facing north like the belts that are set directly.
 */
package com.rennelin.powercraft.belt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennelin.powercraft.GameTestBase;
import com.rennelin.powercraft.client.screen.EjectionBeltScreen;
import com.rennelin.powercraft.common.block.BlockElevator;
import com.rennelin.powercraft.common.menu.SeparationBeltMenu;
import com.rennelin.powercraft.common.menu.SplitterMenu;
import com.rennelin.powercraft.common.tile.BlockEntityEjectionBelt;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.network.pct.EjectionBeltPacket;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BeltTest extends GameTestBase {
    /**
     * North is -z, so pos.north(n) is (0, 64, -n).
     */
    private final BlockPos pos = new BlockPos(0, 64, 0);

    @BeforeEach
    void lookNorth() {
        player.setYRot(180);
        mc.player.setYRot(180);
    }

    /**
     * Flag 3 notifies neighbours and sends the change to clients, so redstone and adjacent blocks
     * react to the placement.
     */
    private void set(BlockPos at, Block block) {
        level.setBlock(at, block.defaultBlockState(), 3);
    }

    /**
     * Sets the block directly with its facing forced to north, with no player placement involved.
     */
    private void belt(Block block, BlockPos at) {
        level.setBlock(at, block.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH), 3);
    }

    /**
     * The z coordinate is fixed at 0.5, the middle of the z=0 block where each row starts; callers
     * choose x and height.
     */
    private ItemEntity drop(Item item, int count, double x, double y) {
        ItemEntity entity = new ItemEntity(level, x, y, 0.5, new ItemStack(item, count));
        level.addFreshEntity(entity);
        return entity;
    }

    private int countIn(AABB box, Item item) {
        // Sums stack counts rather than entities, so a stack split into several entities still
        // counts item by item.
        return level.getEntitiesOfClass(ItemEntity.class, box, e -> e.getItem().is(item)).stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    private Container container(BlockPos at) {
        // Throws ClassCastException if the block entity at that spot is not a Container.
        return (Container) level.getBlockEntity(at);
    }

    /** Places the block at pos as the player, then right-clicks it with an empty hand. */
    private void placeAndOpen(Item blockItem) {
        place(pos, new ItemStack(blockItem));
        hold(ItemStack.EMPTY);
        // The hand is emptied first, so the use is treated as a click on the block and not as
        // placing another one.
        useOn(pos, Direction.UP);
    }

    /** Clicks a filter slot of the open menu while carrying the stack. */
    private void setFilter(int slot, ItemStack stack) {
        player.containerMenu.setCarried(stack);
        player.containerMenu.clicked(slot, 0, ClickType.PICKUP, player);
        // Clearing the cursor afterwards means every call starts with an empty cursor, whatever
        // the slot did with the carried stack.
        player.containerMenu.setCarried(ItemStack.EMPTY);
    }

    @Test
    void anItemRidesTheBeltsAlongTheirFacingIntoTheChestAtTheEnd() {
        // Places five belts from z 0 to z -4 as the player, so their facing comes from the
        // north-looking yaw.
        for (int z = 0; z >= -4; z--) place(new BlockPos(0, 64, z), new ItemStack(PCBlocks.NORMAL_BELT_IB.get()));
        assertEquals(Direction.NORTH, state(pos.north(4)).getValue(BlockStateProperties.HORIZONTAL_FACING));
        set(pos.north(5), Blocks.CHEST);
        // x 0.6 is off-centre; the check after 8 ticks expects the belt to have pulled the item
        // back within 0.05 of x 0.5.
        ItemEntity item = drop(Items.DIAMOND, 5, 0.6, 64.2);
        tick(8);
        assertTrue(item.getZ() < -1.5 && Math.abs(item.getX() - 0.5) < 0.05);
        tick(20);
        // After 28 ticks in all, the item has reached the chest one block past the last belt and
        // been absorbed, with all five diamonds in the first slot.
        assertFalse(item.isAlive());
        assertEquals(5, container(pos.north(5)).getItem(0).getCount());
    }

    @Test
    void speedyBeltsAreFasterAndBrakeBeltsSlowerStillUnderRedstone() {
        // The rows are 2 blocks apart in x: speedy, normal, brake, and a second brake row at x 6,
        // the only row later given redstone.
        Block[] kinds = {PCBlocks.SPEEDY_BELT.get(), PCBlocks.NORMAL_BELT.get(), PCBlocks.BREAK_BELT.get(), PCBlocks.BREAK_BELT.get()};
        ItemEntity[] items = new ItemEntity[4];
        for (int i = 0; i < 4; i++) {
            for (int z = 0; z >= -7; z--) belt(kinds[i], new BlockPos(2 * i, 64, z));
            items[i] = drop(Items.DIAMOND, 1, 2 * i + 0.5, 64);
        }
        // Redstone blocks go under the x 6 row only.
        for (int z = 0; z >= -7; z--) set(new BlockPos(6, 63, z), Blocks.REDSTONE_BLOCK);
        tick(12);
        // Each row's item must be more than 0.3 further north than the next row's item, which
        // fixes the order speedy, normal, brake, powered brake.
        for (int i = 1; i < 4; i++) assertTrue(items[i - 1].getZ() < items[i].getZ() - 0.3);
    }

    @Test
    void theDetectorBeltSignalsWhileAnEntityIsOnItAndNotAfterItLeaves() {
        belt(PCBlocks.DETECTOR_BELT.get(), pos);
        // With nothing on the belt yet, the east neighbour sees no signal.
        assertFalse(level.hasNeighborSignal(pos.east()));
        ItemEntity item = drop(Items.DIAMOND, 1, 0.5, 64);
        tick(1);
        // One tick after the drop, the detector powers its east neighbour.
        assertTrue(level.hasNeighborSignal(pos.east()));
        tick(40);
        // After 40 more ticks the item has ridden off north past z 0, and the signal is gone.
        assertTrue(item.getZ() < 0);
        assertFalse(level.hasNeighborSignal(pos.east()));
    }

    @Test
    void thePoweredRedirectorTurnsItemsLeftTheUnpoweredOneLetsThemPass() {
        belt(PCBlocks.REDIRECTOR_BELT.get(), pos);
        belt(PCBlocks.REDIRECTOR_BELT.get(), pos.east(4));
        set(new BlockPos(4, 63, 0), Blocks.REDSTONE_BLOCK);
        ItemEntity straight = drop(Items.DIAMOND, 1, 0.5, 64);
        ItemEntity turned = drop(Items.DIAMOND, 1, 4.5, 64);
        tick(10);
        // The unpowered redirector passes its item north and keeps it centred at x 0.5.
        assertTrue(straight.getZ() < -0.5 && Math.abs(straight.getX() - 0.5) < 0.1);
        // The powered one sends its item west while z stays near 0.5, which is left for a
        // north-facing belt.
        assertTrue(turned.getX() < 3.5 && Math.abs(turned.getZ() - 0.5) < 0.1);
    }

    @Test
    void theSeparationBeltSendsLeftFilterMatchesLeftRightOnesRightOthersStraight() {
        placeAndOpen(PCBlocks.SEPARATOR_BELT_IB.get());
        // 18 filter slots plus the 36 player inventory slots.
        assertEquals(18 + 36, assertInstanceOf(SeparationBeltMenu.class, player.containerMenu).slots.size());
        // Slot 0 belongs to the first nine filter slots and slot 9 to the next nine; the checks
        // below show the first group routes left and the second routes right.
        setFilter(0, new ItemStack(Items.DIAMOND));
        setFilter(9, new ItemStack(Items.GOLD_INGOT));
        ItemEntity diamond = drop(Items.DIAMOND, 1, 0.5, 64);
        ItemEntity gold = drop(Items.GOLD_INGOT, 1, 0.5, 64);
        ItemEntity stick = drop(Items.STICK, 1, 0.5, 64);
        tick(10);
        assertTrue(diamond.getX() < -0.5); // left, west
        // Gold matches the slot 9 filter and goes right, to the east.
        assertTrue(gold.getX() > 1.5);
        // A stick matches neither filter, so it carries on north along the facing.
        assertTrue(stick.getZ() < -0.5 && Math.abs(stick.getX() - 0.5) < 0.1);
    }

    @Test
    void theSplitterSplitsByWeightAcrossMatchingSidesAndLeavesItsPartsWhole() {
        placeAndOpen(PCBlocks.SPLITTER_IB.get());
        // 30 filter slots plus the 36 player slots.
        assertEquals(30 + 36, assertInstanceOf(SplitterMenu.class, player.containerMenu).slots.size());
        setFilter(10, new ItemStack(Items.DIAMOND, 3)); // east, weight 3
        setFilter(15, new ItemStack(Items.DIAMOND, 1)); // west, weight 1
        drop(Items.DIAMOND, 10, 0.5, 64);
        tick(30);
        // Ten items at 3:1 would be 7.5 and 2.5; the splitter hands out whole items, 7 east and 3
        // west. Nothing is left between the boxes, which span x 1 to 9 and x -9 to 0.
        assertEquals(7, countIn(new AABB(1, 63, -1, 9, 66, 2), Items.DIAMOND));
        assertEquals(3, countIn(new AABB(-9, 63, -1, 0, 66, 2), Items.DIAMOND));
    }

    @Test
    void theEjectionBeltEjectsByItsScreensSettingsOnEachRedstonePulse() {
        set(pos.south(), Blocks.CHEST);
        // Diamonds sit in slot 0 and gold in slot 5 of the chest south of the belt, so last slot
        // first should pick the gold.
        container(pos.south()).setItem(0, new ItemStack(Items.DIAMOND, 20));
        container(pos.south()).setItem(5, new ItemStack(Items.GOLD_INGOT, 20));
        player.setPos(0.5, 64, 2.5);
        mc.player.setPos(0.5, 64, 2.5);
        placeAndOpen(PCBlocks.EJECTION_BELT_IB.get());

        // Placing and right-clicking opens the ejection belt's screen on the client.
        EjectionBeltScreen screen = assertInstanceOf(EjectionBeltScreen.class, mc.screen);
        ((Button) screen.children().get(0)).onPress(); // single items
        ((Button) screen.children().get(1)).onPress(); // last slot first
        ((EditBox) screen.children().get(3)).setValue("7");
        ((Button) screen.children().get(4)).onPress(); // OK
        BlockEntityEjectionBelt belt = (BlockEntityEjectionBelt) level.getBlockEntity(pos);
        // The button presses and OK reach the server block entity as action 1, select mode 1 and
        // count 7.
        assertEquals(List.of(1, 1, 7), List.of(belt.getActionType(), belt.getItemSelectMode(), belt.getNumItemsEjected()));
        assertEquals(7, ((BlockEntityEjectionBelt) mc.level.getBlockEntity(pos)).getNumItemsEjected());

        set(pos.east(), Blocks.REDSTONE_BLOCK);
        tick(3);
        // The first pulse, from a redstone block held east for three ticks, takes 7 gold from slot
        // 5 and leaves the diamonds alone.
        assertEquals(List.of(20, 13), List.of(container(pos.south()).getItem(0).getCount(), container(pos.south()).getItem(5).getCount()));
        assertEquals(7, countIn(new AABB(-1, 63, -9, 2, 66, 1), Items.GOLD_INGOT)); // once while held
        set(pos.east(), Blocks.AIR);
        // One tick without power, so the next placement counts as a new pulse.
        tick(1);
        set(pos.east(), Blocks.REDSTONE_BLOCK);
        tick(1);
        // The second pulse takes another 7: 13 - 7 = 6.
        assertEquals(6, container(pos.south()).getItem(5).getCount());
    }

    @Test
    void theEjectionBeltTakesFromANearbyMinecartFirstAndIgnoresPlayersOutOfReach() {
        set(pos, PCBlocks.EJECTION_BELT.get());
        set(pos.south(), Blocks.CHEST);
        container(pos.south()).setItem(0, new ItemStack(Items.STICK, 5));
        // The chest minecart stands on the block east of the belt and holds two stacks of
        // diamonds.
        MinecartChest cart = EntityType.CHEST_MINECART.create(level);
        cart.setPos(1.5, 64, 0.5);
        cart.setItem(3, new ItemStack(Items.DIAMOND, 10));
        cart.setItem(4, new ItemStack(Items.DIAMOND, 10));
        level.addFreshEntity(cart);

        // Only the server player is moved, 40 blocks away.
        player.setPos(40, 64, 40);
        PacketDistributor.sendToServer(new EjectionBeltPacket(pos, 0, 0, 9, 1));
        // This read comes straight after sending, so it relies on the packet being handled before
        // sendToServer returns.
        assertEquals(1, ((BlockEntityEjectionBelt) level.getBlockEntity(pos)).getNumStacksEjected());
        set(pos.below(), Blocks.REDSTONE_BLOCK);
        tick(1);
        // The pulse from below empties slot 3 of the cart and leaves slot 4, so the cart is used
        // before the chest.
        assertTrue(cart.getItem(3).isEmpty() && cart.getItem(4).getCount() == 10); // one stack
        // The chest south of the belt keeps all 5 sticks.
        assertEquals(5, container(pos.south()).getItem(0).getCount());
    }

    @Test
    void rightClickingABeltWithABeltLaysTheNewOneAtTheFirstFreeSpotAhead() {
        place(pos, new ItemStack(PCBlocks.NORMAL_BELT_IB.get()));
        hold(new ItemStack(PCBlocks.SPEEDY_BELT_IB.get(), 2));
        useOn(pos, Direction.UP);
        useOn(pos, Direction.UP);
        // The first use lays a belt on the free spot north of the clicked belt; the second walks
        // past it to north(2), also facing north.
        assertEquals(PCBlocks.SPEEDY_BELT.get(), state(pos.north()).getBlock());
        assertEquals(Direction.NORTH, state(pos.north(2)).getValue(BlockStateProperties.HORIZONTAL_FACING));
        // Both belt items in hand were used up.
        assertTrue(player.getMainHandItem().isEmpty());
        // The walk stops at a block that is no belt.
        set(pos.north(3), Blocks.STONE);
        hold(new ItemStack(PCBlocks.SPEEDY_BELT_IB.get()));
        useOn(pos, Direction.UP);
        // With belts at north(1) and north(2) and stone at north(3), north(4) beyond the stone
        // stays air.
        assertTrue(state(pos.north(4)).isAir());
    }

    @Test
    void theElevatorLiftsToTheTopOfItsShaftAndPutsTheEntityOut() {
        // Builds a three-block elevator shaft from y 64 to 66, with a stone ledge east of the
        // middle block.
        for (int y = 0; y <= 2; y++) set(pos.above(y), PCBlocks.ELEVATOR.get());
        set(new BlockPos(1, 65, 0), Blocks.STONE);
        ItemEntity item = drop(Items.DIAMOND, 1, 0.5, 64);
        double top = 0;
        for (int i = 0; i < 60; i++) {
            tick(1);
            // Tracks the highest point reached over 60 ticks, since the item comes down again
            // after it leaves the shaft.
            top = Math.max(top, item.getY());
        }
        // Going above y 66 means the item reached the top elevator block.
        assertTrue(top > 66);
        assertTrue(item.getX() > 1.5 && item.onGround()); // put out on the ledge's side
    }

    @Test
    void aSneakPlacedElevatorLowersAndAnElevatorStoresIntoAContainer() {
        player.setShiftKeyDown(true);
        // Sneak is set on both the server and client players, so the placement sees it whichever
        // side reads it.
        mc.player.setShiftKeyDown(true);
        place(pos, new ItemStack(PCBlocks.ELEVATOR_IB.get()));
        assertEquals(1, state(pos).getValue(BlockElevator.TYPE));
        // TYPE 1 is the sneak-placed variant; copying that state above builds a four-high lowering
        // shaft.
        for (int y = 1; y <= 3; y++) level.setBlock(pos.above(y), state(pos), 3);
        ItemEntity down = drop(Items.DIAMOND, 1, 0.5, 67.5);
        tick(40);
        // Dropped in the top block at y 67.5, after 40 ticks the item is below 64.5 and north of z
        // 0, so it was lowered and put out at the bottom.
        assertTrue(down.getY() < 64.5 && down.getZ() < 0);

        // Two default elevators at x 3 with a chest on top.
        for (int y = 64; y <= 65; y++) set(new BlockPos(3, y, 0), PCBlocks.ELEVATOR.get());
        set(new BlockPos(3, 66, 0), Blocks.CHEST);
        ItemEntity up = drop(Items.DIAMOND, 5, 3.5, 64);
        tick(30);
        assertFalse(up.isAlive());
        // All five diamonds end up in the chest's first slot.
        assertEquals(5, container(new BlockPos(3, 66, 0)).getItem(0).getCount());
    }
}
