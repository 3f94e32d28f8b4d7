/*
 * Checks the mod's redstone blocks through screens, ticks and direct payloads. It covers a
 * pulsar's timing, pausing and silent setting; an entity sensor's modes; item and rain sensors;
 * channel-bound radio; a delayer; the modes a flip-flop cycles through; an XP bank; and payloads
 * sent from out of reach. The helpers place blocks with the hand emptied afterwards, read POWERED,
 * press screen buttons by label, and give one-tick pulses with a redstone block.
 */
package com.rennelin.powercraft;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.HORIZONTAL_FACING;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.LIT;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.POWERED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennelin.powercraft.client.screen.EntitySensorScreen;
import com.rennelin.powercraft.client.screen.PulsarScreen;
import com.rennelin.powercraft.common.block.EntitySensorBlock;
import com.rennelin.powercraft.common.tile.EntitySensorBlockEntity;
import com.rennelin.powercraft.common.tile.PulsarBlockEntity;
import com.rennelin.powercraft.common.tile.XpBankBlockEntity;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.network.pct.EntitySensorSyncPayload;
import com.rennelin.powercraft.network.pct.PulsarSyncPayload;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class RedstoneBlocksTest extends GameTestBase {
    private final BlockPos pos = new BlockPos(0, 64, 0);
    /**
     * The mob name typed into the sensor's Specific field; the test switches it to pig partway
     * through.
     */
    private String specificMob = "zombie";

    private void put(BlockPos at, ItemLike block) {
        place(at, new ItemStack(block));
        // Empties the hand so that later right-clicks on the block are made with nothing held.
        hold(ItemStack.EMPTY);
    }

    private boolean on(BlockPos at) {
        // Throws if the block at that position has no POWERED property.
        return state(at).getValue(POWERED);
    }

    /** Presses the open screen's button with that label. */
    private void press(String label) {
        // Matches on the end of the label, so both resolved text and raw keys such as pc.gui.ok
        // can be used; throws if no button matches.
        mc.screen.children().stream().filter(w -> w instanceof AbstractButton b && b.getMessage().getString().endsWith(label))
                .map(w -> (AbstractButton) w).findFirst().orElseThrow().onPress();
    }

    /**
     * The input is powered for exactly one tick and then unpowered for one tick.
     */
    private void pulse(BlockPos input) {
        level.setBlock(input, Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(1);
        level.setBlock(input, Blocks.AIR.defaultBlockState(), 3);
        tick(1);
    }

    @Test
    void pulsarScreenSetsTimesPausedAndSilentAndItPulsesHoldEveryDelay() {
        put(pos, PCBlocks.PULSAR.get());
        useOn(pos, Direction.UP);
        assertInstanceOf(PulsarScreen.class, mc.screen);
        // Exactly one dimmed backdrop is drawn for the open screen.
        assertEquals(1, backdrops());
        var boxes = mc.screen.children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
        // Times are typed in seconds: 0.5 × 20 = 10 ticks of delay and 0.1 × 20 = 2 ticks of hold.
        boxes.get(0).setValue("0.5");
        boxes.get(1).setValue("0.1");
        press("silent");
        press("pc.gui.ok");
        PulsarBlockEntity be = (PulsarBlockEntity) level.getBlockEntity(pos);
        assertEquals(10, be.getDelay());
        assertEquals(2, be.getHold());
        assertTrue(be.isSilent());

        StringBuilder lit = new StringBuilder();
        // Over 33 ticks, records '#' when lit with a signal of 15 to the north, '?' when lit
        // without it, and '.' when unlit.
        for (int i = 0; i < 33; i++) {
            tick(1);
            lit.append(state(pos).getValue(LIT) ? (level.getSignal(pos, Direction.NORTH) == 15 ? '#' : '?') : '.');
        }
        // Lit for hold (2) ticks in every cycle of delay + 1 ticks, giving a signal while lit.
        assertTrue(lit.toString().contains(".##.........##."), lit.toString());

        useOn(pos, Direction.UP);
        // Reopening the screen and pausing it must keep the block unlit for the next 30 ticks,
        // longer than one 11-tick cycle.
        press("paused");
        press("pc.gui.ok");
        assertTrue(be.isPaused());
        tick(30);
        assertFalse(state(pos).getValue(LIT));
    }

    /** Sets the sensor's mode through its screen, then tells whether it sees the entity. */
    private boolean sees(String mode, Entity entity) {
        // Each call opens the sensor's screen and picks a mode; Specific also types the mob and
        // must get a handled click at (160, 85).
        useOn(pos, Direction.UP);
        assertInstanceOf(EntitySensorScreen.class, mc.screen);
        press(mode);
        if (mode.equals("Specific")) {
            mc.screen.children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).findFirst().orElseThrow().setValue(specificMob);
            assertEquals(1, backdrops());
            assertTrue(mc.screen.mouseClicked(160, 85, 0));
        }
        // The entity stands two blocks south of the sensor; after it is discarded, the sensor must
        // be off again, so every call starts from a clean state.
        entity.setPos(0.5, 64, 2.5);
        level.addFreshEntity(entity);
        tick(10);
        boolean seen = on(pos);
        entity.discard();
        tick(10);
        assertFalse(on(pos));
        return seen;
    }

    @Test
    void entitySensorSignalsForTheKindEachScreenModeSets() {
        // The player stands 7 blocks away, so the player alone does not trigger the sensor in the
        // modes checked first.
        player.setPos(0.5, 64, 7.5);
        put(pos, PCBlocks.ENTITY_SENSOR.get());
        assertTrue(sees("All", EntityType.PIG.create(level)));
        assertFalse(sees("Players", EntityType.ZOMBIE.create(level)));
        assertTrue(sees("Hostile", EntityType.ZOMBIE.create(level)));
        assertFalse(sees("Hostile", EntityType.PIG.create(level)));
        assertTrue(sees("Passive", EntityType.PIG.create(level)));
        assertFalse(sees("Passive", EntityType.ZOMBIE.create(level)));
        assertTrue(sees("Specific", EntityType.ZOMBIE.create(level)));
        // The typed short name is stored with the minecraft namespace.
        assertEquals("minecraft:zombie", ((EntitySensorBlockEntity) level.getBlockEntity(pos)).getEntityTypeId());
        assertFalse(sees("Specific", EntityType.PIG.create(level)));
        // Another mob in the same mode reaches the client too.
        specificMob = "pig";
        assertFalse(sees("Specific", EntityType.ZOMBIE.create(level)));
        // Read from the client level: the change of mob reached the client too.
        assertEquals("minecraft:pig", ((EntitySensorBlockEntity) mc.level.getBlockEntity(pos)).getEntityTypeId());

        player.setPos(0.5, 64, 2.5);
        useOn(pos, Direction.UP);
        press("Players");
        tick(10);
        assertTrue(on(pos));
        // With the player two blocks away in Players mode the sensor turns on, and the block
        // state's MODE becomes 1.
        assertEquals(1, state(pos).getValue(EntitySensorBlock.MODE));
    }

    @Test
    void itemSensorSeesADroppedItemAndRainSensorTheRain() {
        BlockPos rain = new BlockPos(6, 64, 0);
        put(pos, PCBlocks.ITEM_SENSOR.get());
        put(rain, PCBlocks.RAIN_SENSOR.get());
        tick(20);
        assertFalse(on(pos));
        assertFalse(on(rain));
        // The stick lands diagonally next to the item sensor, within its reach.
        level.addFreshEntity(new ItemEntity(level, 1.5, 64, 1.5, new ItemStack(Items.STICK)));
        level.setRaining(true);
        tick(20);
        assertTrue(on(pos));
        assertTrue(on(rain));
        // The rain sensor gives a full signal of 15 upward.
        assertEquals(15, level.getSignal(rain, Direction.UP));
    }

    @Test
    void poweredTransmitterDrivesOnlyTheReceiverOnItsChannel() {
        // The receivers stand 4 blocks east and 4 blocks west of the transmitter.
        BlockPos same = new BlockPos(4, 64, 0), other = new BlockPos(-4, 64, 0);
        put(pos, PCBlocks.RADIO_TRANSMITTER.get());
        put(same, PCBlocks.RADIO_RECEIVER.get());
        put(other, PCBlocks.RADIO_RECEIVER.get());
        // The test relies on this one right-click moving the west receiver off the transmitter's
        // channel.
        useOn(other, Direction.UP);
        // The transmitter is powered from the block above it.
        level.setBlock(pos.above(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(2);
        assertTrue(on(same));
        assertFalse(on(other));
        level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 3);
        tick(3);
        // Three ticks after the power goes, the matching receiver is off again.
        assertFalse(on(same));
    }

    @Test
    void delayerHoldsItsOutputForTheDelayAfterTheInputGoesOff() {
        put(pos, PCBlocks.LOGIC_DELAYER.get());
        useOn(pos, Direction.UP);
        Direction facing = state(pos).getValue(HORIZONTAL_FACING);
        // The input is the neighbour on the facing side; the pulse lasts one tick.
        pulse(pos.relative(facing));
        assertTrue(on(pos));
        assertEquals(15, level.getSignal(pos, facing));
        // The output goes out only toward facing; the opposite side reads 0.
        assertEquals(0, level.getSignal(pos, facing.getOpposite()));
        tick(20);
        assertTrue(on(pos));
        tick(1);
        // The output is still on after 20 more ticks and off one tick later.
        assertFalse(on(pos));
    }

    @Test
    void flipFlopTypesFollowTheirRules() {
        put(pos, PCBlocks.LOGIC_FLIPFLOP.get());
        Direction facing = state(pos).getValue(HORIZONTAL_FACING);
        // left is the clockwise neighbour and right the counter-clockwise one, relative to facing.
        BlockPos clock = pos.relative(facing), left = pos.relative(facing.getClockWise()), right = pos.relative(facing.getCounterClockWise());
        level.setBlock(left, Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        pulse(clock);
        assertTrue(on(pos));
        level.setBlock(left, Blocks.AIR.defaultBlockState(), 3);
        tick(1);
        // In the first mode, a clock pulse copies the left input, and the output holds when left
        // drops without a clock.
        assertTrue(on(pos));
        pulse(clock);
        assertFalse(on(pos));

        useOn(pos, Direction.UP);
        pulse(left);
        // After one right-click, a left pulse sets the output (twice keeps it on) and a right
        // pulse clears it.
        assertTrue(on(pos));
        pulse(left);
        assertTrue(on(pos));
        pulse(right);
        assertFalse(on(pos));

        useOn(pos, Direction.UP);
        pulse(clock);
        // After a second right-click, each clock pulse flips the output.
        assertTrue(on(pos));
        pulse(clock);
        assertFalse(on(pos));

        useOn(pos, Direction.UP);
        Set<Boolean> outputs = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            pulse(clock);
            outputs.add(on(pos));
        }
        // After a third right-click, 30 clock pulses must produce both outputs, on and off.
        assertEquals(2, outputs.size());
    }

    @Test
    void xpBankTakesALevelAndGivesItBackWhenSneaking() {
        player.experienceLevel = 5;
        put(pos, PCBlocks.XP_BANK.get());
        useOn(pos, Direction.UP);
        // One click takes one level: 5 becomes 4, storing 15 points, the vanilla cost from level 4
        // to 5 (2 × 4 + 7).
        assertEquals(4, player.experienceLevel);
        assertEquals(15, ((XpBankBlockEntity) level.getBlockEntity(pos)).getStoredXp());
        player.setShiftKeyDown(true);
        mc.player.setShiftKeyDown(true);
        // Sneaking on both sides makes the click give the stored level back.
        useOn(pos, Direction.UP);
        assertEquals(5, player.experienceLevel);
    }

    @Test
    void payloadsForABlockOutOfReachChangeNothing() {
        BlockPos sensor = new BlockPos(2, 64, 0);
        put(pos, PCBlocks.PULSAR.get());
        put(sensor, PCBlocks.ENTITY_SENSOR.get());
        // The player moves 12 blocks from the pulsar before the payloads are sent.
        player.setPos(0.5, 64, 12.5);
        PacketDistributor.sendToServer(new PulsarSyncPayload(pos, 40, 5, true, true));
        PacketDistributor.sendToServer(new EntitySensorSyncPayload(sensor, 2, ""));
        PulsarBlockEntity pulsar = (PulsarBlockEntity) level.getBlockEntity(pos);
        // The pulsar keeps the delay of 10 and the unpaused state it reported when freshly placed,
        // and the sensor stays in mode 0.
        assertEquals(10, pulsar.getDelay());
        assertFalse(pulsar.isPaused());
        assertEquals(0, ((EntitySensorBlockEntity) level.getBlockEntity(sensor)).getMode());
    }
}
