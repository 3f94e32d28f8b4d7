/*
 * Declares the mod's blocks and, for each one, a block item, queuing both on two deferred
 * registers in the "powercraft" namespace. A block and its item share one path, which is allowed
 * because blocks and items live in separate registries. The suppliers do not run when the fields
 * are set. They run later, during the game's registry events, and item suppliers fetch their block
 * through its holder at that time. Calling register from mod setup first initializes the class,
 * which queues every field, and then attaches both registers to the mod bus. PCTiles reads these
 * holders to bind block entity types.
 */
package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.block.AutomaticWorkbenchBlock;
import com.rennelin.powercraft.common.block.BigChestBlock;
import com.rennelin.powercraft.common.block.BlockBeltBreak;
import com.rennelin.powercraft.common.block.BlockBeltDetector;
import com.rennelin.powercraft.common.block.BlockBeltEjector;
import com.rennelin.powercraft.common.block.BlockBeltNormal;
import com.rennelin.powercraft.common.block.BlockBeltRedirector;
import com.rennelin.powercraft.common.block.BlockBeltSeparator;
import com.rennelin.powercraft.common.block.BlockBeltSpeedy;
import com.rennelin.powercraft.common.block.BlockBeltSplitter;
import com.rennelin.powercraft.common.block.BlockElevator;
import com.rennelin.powercraft.common.block.BuilderBlock;
import com.rennelin.powercraft.common.block.CrystalBlock;
import com.rennelin.powercraft.common.block.EntitySensorBlock;
import com.rennelin.powercraft.common.block.FishingMachineBlock;
import com.rennelin.powercraft.common.block.HologramBlock;
import com.rennelin.powercraft.common.block.HologramFieldBlock;
import com.rennelin.powercraft.common.block.ItemSensorBlock;
import com.rennelin.powercraft.common.block.LaserBlock;
import com.rennelin.powercraft.common.block.LaserSensorBlock;
import com.rennelin.powercraft.common.block.LogicDelayerBlock;
import com.rennelin.powercraft.common.block.MinerComputerBlock;
import com.rennelin.powercraft.common.block.MirrorBlock;
import com.rennelin.powercraft.common.block.MobSpawnerBlock;
import com.rennelin.powercraft.common.block.PulsarBlock;
import com.rennelin.powercraft.common.block.RadioReceiverBlock;
import com.rennelin.powercraft.common.block.RadioTransmitterBlock;
import com.rennelin.powercraft.common.block.RainSensorBlock;
import com.rennelin.powercraft.common.block.ReplacerBlock;
import com.rennelin.powercraft.common.block.RoasterBlock;
import com.rennelin.powercraft.common.block.TeleporterBlock;
import com.rennelin.powercraft.common.block.XpBankBlock;
import com.rennelin.powercraft.common.block.logic.LogicFlipFlopBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PCBlocks {
    /**
     * Holds the block registrations. It and ITEMBLOCKS must stay declared above every registering
     * field and the first use of the crystal helper, because static initializers run in source
     * order. A register that is still null at that point would make the first register call throw
     * a NullPointerException.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("powercraft");
    /**
     * Holds the block items and writes them to the ordinary item registry in the same namespace,
     * so each item ID matches its block's ID.
     */
    public static final DeferredRegister.Items ITEMBLOCKS = DeferredRegister.createItems("powercraft");

    /**
     * Expects the mod event bus during construction. Because this is a static method, its first
     * call initializes the class, so all holders below are queued before either register is
     * attached. DeferredRegister refuses entries added after its registry event has fired.
     */
    public static void register(IEventBus modEventBus){
        BLOCKS.register(modEventBus);
        ITEMBLOCKS.register(modEventBus);

    }

    /**
     * Properties.of() gives vanilla defaults, including a destroy time of zero, so unless
     * HologramBlock alters them the block breaks instantly.
     */
    public static final DeferredBlock<Block> HOLO = BLOCKS.register("holo",()->new HologramBlock(BlockBehaviour.Properties.of()));
    /**
     * The supplier runs during item registration, which the game performs after blocks, so
     * HOLO.get() finds the block. Calling get() on a holder before its registry is filled throws.
     */
    public static final DeferredItem<BlockItem> HOLO_IB = ITEMBLOCKS.register("holo",()->new BlockItem(HOLO.get(),new Item.Properties()));

    /**
     * HologramFieldBlock is a different block from HOLO above, with its own ID and, in PCTiles,
     * its own block entity type.
     */
    public static final DeferredBlock<Block> HOLOGRAM = BLOCKS.register("hologram",()->new HologramFieldBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> HOLOGRAM_IB = ITEMBLOCKS.register("hologram",()->new BlockItem(HOLOGRAM.get(),new Item.Properties()));

    /**
     * Registered by constructor reference, so this file chooses no properties. The register
     * invokes TeleporterBlock's constructor when the block registry event fires.
     */
    public static final DeferredBlock<Block> TELEPORTER = BLOCKS.register("teleporter",TeleporterBlock::new);
    public static final DeferredItem<BlockItem> TELEPORTER_IB = ITEMBLOCKS.register("teleporter",()->new BlockItem(TELEPORTER.get(),new Item.Properties()));

    // Belts (the others are built like the normal belt) and the elevator.
    public static final DeferredBlock<Block> NORMAL_BELT = BLOCKS.register("normal_belt",BlockBeltNormal::new);
    /**
     * A plain BlockItem with default item properties, so it stacks to 64 and places NORMAL_BELT
     * when used.
     */
    public static final DeferredItem<BlockItem> NORMAL_BELT_IB = ITEMBLOCKS.register("normal_belt",()->new BlockItem(NORMAL_BELT.get(),new Item.Properties()));
    /**
     * ofFullCopy copies every property of the built normal belt, so a change to the normal belt's
     * properties carries over to all seven blocks that copy it. This works because normal_belt is
     * queued earlier and so already exists when this supplier runs.
     */
    public static final DeferredBlock<Block> SPEEDY_BELT = BLOCKS.register("speedy_belt",()->new BlockBeltSpeedy(BlockBehaviour.Properties.ofFullCopy(NORMAL_BELT.get())));
    public static final DeferredItem<BlockItem> SPEEDY_BELT_IB = ITEMBLOCKS.register("speedy_belt",()->new BlockItem(SPEEDY_BELT.get(),new Item.Properties()));
    public static final DeferredBlock<Block> BREAK_BELT = BLOCKS.register("break_belt",()->new BlockBeltBreak(BlockBehaviour.Properties.ofFullCopy(NORMAL_BELT.get())));
    public static final DeferredItem<BlockItem> BREAK_BELT_IB = ITEMBLOCKS.register("break_belt",()->new BlockItem(BREAK_BELT.get(),new Item.Properties()));
    public static final DeferredBlock<Block> DETECTOR_BELT = BLOCKS.register("detector_belt",()->new BlockBeltDetector(BlockBehaviour.Properties.ofFullCopy(NORMAL_BELT.get())));
    public static final DeferredItem<BlockItem> DETECTOR_BELT_IB = ITEMBLOCKS.register("detector_belt",()->new BlockItem(DETECTOR_BELT.get(),new Item.Properties()));
    public static final DeferredBlock<Block> EJECTION_BELT = BLOCKS.register("ejection_belt",()->new BlockBeltEjector(BlockBehaviour.Properties.ofFullCopy(NORMAL_BELT.get())));
    public static final DeferredItem<BlockItem> EJECTION_BELT_IB = ITEMBLOCKS.register("ejection_belt",()->new BlockItem(EJECTION_BELT.get(),new Item.Properties()));
    public static final DeferredBlock<Block> REDIRECTOR_BELT = BLOCKS.register("redirector_belt",()->new BlockBeltRedirector(BlockBehaviour.Properties.ofFullCopy(NORMAL_BELT.get())));
    public static final DeferredItem<BlockItem> REDIRECTOR_BELT_IB = ITEMBLOCKS.register("redirector_belt",()->new BlockItem(REDIRECTOR_BELT.get(),new Item.Properties()));
    public static final DeferredBlock<Block> SEPARATOR_BELT = BLOCKS.register("separator_belt",()->new BlockBeltSeparator(BlockBehaviour.Properties.ofFullCopy(NORMAL_BELT.get())));
    public static final DeferredItem<BlockItem> SEPARATOR_BELT_IB = ITEMBLOCKS.register("separator_belt",()->new BlockItem(SEPARATOR_BELT.get(),new Item.Properties()));
    /**
     * The splitter's ID lacks the "_belt" suffix, but it is built from the normal belt's
     * properties in the same way as the belts above.
     */
    public static final DeferredBlock<Block> SPLITTER = BLOCKS.register("splitter",()->new BlockBeltSplitter(BlockBehaviour.Properties.ofFullCopy(NORMAL_BELT.get())));
    public static final DeferredItem<BlockItem> SPLITTER_IB = ITEMBLOCKS.register("splitter",()->new BlockItem(SPLITTER.get(),new Item.Properties()));
    /**
     * Unlike the seven entries above, the elevator does not copy the normal belt's properties.
     */
    public static final DeferredBlock<Block> ELEVATOR = BLOCKS.register("elevator",BlockElevator::new);
    public static final DeferredItem<BlockItem> ELEVATOR_IB = ITEMBLOCKS.register("elevator",()->new BlockItem(ELEVATOR.get(),new Item.Properties()));

    /**
     * Typed with BigChestBlock instead of Block, so get() returns a BigChestBlock and callers need
     * no cast.
     */
    public static final DeferredBlock<BigChestBlock> BIG_CHEST_BLOCK = BLOCKS.register("big_chest",BigChestBlock::new);
    public static final DeferredItem<BlockItem> BIG_CHEST_IB = ITEMBLOCKS.register("big_chest",()->new BlockItem(BIG_CHEST_BLOCK.get(),new Item.Properties()));
    /**
     * The laser, mirror and laser sensor use default properties. Of the three, only the laser gets
     * a block entity type in PCTiles.
     */
    public static final DeferredBlock<Block> LASER = BLOCKS.register("laser",()->new LaserBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> LASER_IB = ITEMBLOCKS.register("laser",()->new BlockItem(LASER.get(),new Item.Properties()));
    public static final DeferredBlock<Block> MIRROR = BLOCKS.register("mirror",()->new MirrorBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> MIRROR_IB = ITEMBLOCKS.register("mirror",()->new BlockItem(MIRROR.get(),new Item.Properties()));
    public static final DeferredBlock<Block> LASER_SENSOR = BLOCKS.register("laser_sensor",()->new LaserSensorBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> LASER_SENSOR_IB = ITEMBLOCKS.register("laser_sensor",()->new BlockItem(LASER_SENSOR.get(),new Item.Properties()));

    /**
     * Each of the sixteen crystal fields calls the helper below, which queues a block and an item
     * together. Only the block holders are kept.
     */
    public static final DeferredBlock<CrystalBlock> WHITE_CRYSTAL = crystal(DyeColor.WHITE);
    public static final DeferredBlock<CrystalBlock> ORANGE_CRYSTAL = crystal(DyeColor.ORANGE);
    public static final DeferredBlock<CrystalBlock> MAGENTA_CRYSTAL = crystal(DyeColor.MAGENTA);
    public static final DeferredBlock<CrystalBlock> LIGHT_BLUE_CRYSTAL = crystal(DyeColor.LIGHT_BLUE);
    public static final DeferredBlock<CrystalBlock> YELLOW_CRYSTAL = crystal(DyeColor.YELLOW);
    public static final DeferredBlock<CrystalBlock> LIME_CRYSTAL = crystal(DyeColor.LIME);
    public static final DeferredBlock<CrystalBlock> PINK_CRYSTAL = crystal(DyeColor.PINK);
    public static final DeferredBlock<CrystalBlock> GRAY_CRYSTAL = crystal(DyeColor.GRAY);
    public static final DeferredBlock<CrystalBlock> LIGHT_GRAY_CRYSTAL = crystal(DyeColor.LIGHT_GRAY);
    public static final DeferredBlock<CrystalBlock> CYAN_CRYSTAL = crystal(DyeColor.CYAN);
    public static final DeferredBlock<CrystalBlock> PURPLE_CRYSTAL = crystal(DyeColor.PURPLE);
    public static final DeferredBlock<CrystalBlock> BLUE_CRYSTAL = crystal(DyeColor.BLUE);
    public static final DeferredBlock<CrystalBlock> BROWN_CRYSTAL = crystal(DyeColor.BROWN);
    public static final DeferredBlock<CrystalBlock> GREEN_CRYSTAL = crystal(DyeColor.GREEN);
    public static final DeferredBlock<CrystalBlock> RED_CRYSTAL = crystal(DyeColor.RED);
    public static final DeferredBlock<CrystalBlock> BLACK_CRYSTAL = crystal(DyeColor.BLACK);

    /** A crystal of the colour, "red_crystal" for red, with its block item. */
    private static DeferredBlock<CrystalBlock> crystal(DyeColor color) {
        // getName returns the dye's lower-case name with underscores, so DyeColor.LIGHT_BLUE gives
        // "light_blue_crystal".
        String name = color.getName() + "_crystal";
        // The lambda captures color, so each crystal is built with its own colour when the block
        // registry event fires, not when this helper runs.
        DeferredBlock<CrystalBlock> block = BLOCKS.register(name, () -> new CrystalBlock(color, BlockBehaviour.Properties.of()));
        // Uses the same name as the block, so the item shares its ID. The lambda captures the
        // block holder, and the item holder is dropped, so the item can be reached only through
        // the item registry.
        ITEMBLOCKS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        // Calling the helper twice with one colour would queue a duplicate name, which
        // DeferredRegister rejects with an exception.
        return block;
    }

    /**
     * Every block from here to the end, except the miner computer, has a block entity type in
     * PCTiles built from its holder. Renaming or removing one of these fields means editing
     * PCTiles as well.
     */
    public static final DeferredBlock<Block> PULSAR = BLOCKS.register("pulsar",PulsarBlock::new);
    public static final DeferredItem<BlockItem> PULSAR_IB = ITEMBLOCKS.register("pulsar",()->new BlockItem(PULSAR.get(),new Item.Properties()));

    public static final DeferredBlock<Block> ENTITY_SENSOR = BLOCKS.register("entity_sensor",EntitySensorBlock::new);
    public static final DeferredItem<BlockItem> ENTITY_SENSOR_IB = ITEMBLOCKS.register("entity_sensor",()->new BlockItem(ENTITY_SENSOR.get(),new Item.Properties()));

    public static final DeferredBlock<Block> ITEM_SENSOR = BLOCKS.register("item_sensor",ItemSensorBlock::new);
    public static final DeferredItem<BlockItem> ITEM_SENSOR_IB = ITEMBLOCKS.register("item_sensor",()->new BlockItem(ITEM_SENSOR.get(),new Item.Properties()));

    public static final DeferredBlock<Block> RAIN_SENSOR = BLOCKS.register("rain_sensor",RainSensorBlock::new);
    public static final DeferredItem<BlockItem> RAIN_SENSOR_IB = ITEMBLOCKS.register("rain_sensor",()->new BlockItem(RAIN_SENSOR.get(),new Item.Properties()));

    public static final DeferredBlock<Block> RADIO_TRANSMITTER = BLOCKS.register("radio_transmitter",RadioTransmitterBlock::new);
    public static final DeferredItem<BlockItem> RADIO_TRANSMITTER_IB = ITEMBLOCKS.register("radio_transmitter",()->new BlockItem(RADIO_TRANSMITTER.get(),new Item.Properties()));

    public static final DeferredBlock<Block> RADIO_RECEIVER = BLOCKS.register("radio_receiver",RadioReceiverBlock::new);
    public static final DeferredItem<BlockItem> RADIO_RECEIVER_IB = ITEMBLOCKS.register("radio_receiver",()->new BlockItem(RADIO_RECEIVER.get(),new Item.Properties()));

    public static final DeferredBlock<Block> LOGIC_DELAYER = BLOCKS.register("logic_delayer",LogicDelayerBlock::new);
    public static final DeferredItem<BlockItem> LOGIC_DELAYER_IB = ITEMBLOCKS.register("logic_delayer",()->new BlockItem(LOGIC_DELAYER.get(),new Item.Properties()));

    public static final DeferredBlock<Block> LOGIC_FLIPFLOP = BLOCKS.register("logic_flipflop",LogicFlipFlopBlock::new);
    public static final DeferredItem<BlockItem> LOGIC_FLIPFLOP_IB = ITEMBLOCKS.register("logic_flipflop",()->new BlockItem(LOGIC_FLIPFLOP.get(),new Item.Properties()));

    public static final DeferredBlock<Block> XP_BANK = BLOCKS.register("xp_bank",XpBankBlock::new);
    public static final DeferredItem<BlockItem> XP_BANK_IB = ITEMBLOCKS.register("xp_bank",()->new BlockItem(XP_BANK.get(),new Item.Properties()));
    /**
     * strength(2.0f) sets both destroy time and explosion resistance to 2.0, and it is the only
     * strength set in this file.
     */
    public static final DeferredBlock<Block> MINER_COMPUTER = BLOCKS.register("miner_computer",()->new MinerComputerBlock(BlockBehaviour.Properties.of().strength(2.0f)));
    public static final DeferredItem<BlockItem> MINER_COMPUTER_IB = ITEMBLOCKS.register("miner_computer",()->new BlockItem(MINER_COMPUTER.get(),new Item.Properties()));

    public static final DeferredBlock<Block> ROASTER = BLOCKS.register("roaster",RoasterBlock::new);
    public static final DeferredItem<BlockItem> ROASTER_IB = ITEMBLOCKS.register("roaster",()->new BlockItem(ROASTER.get(),new Item.Properties()));
    public static final DeferredBlock<Block> REPLACER = BLOCKS.register("replacer",ReplacerBlock::new);
    public static final DeferredItem<BlockItem> REPLACER_IB = ITEMBLOCKS.register("replacer",()->new BlockItem(REPLACER.get(),new Item.Properties()));
    public static final DeferredBlock<Block> AUTOMATIC_WORKBENCH = BLOCKS.register("automatic_workbench",AutomaticWorkbenchBlock::new);
    public static final DeferredItem<BlockItem> AUTOMATIC_WORKBENCH_IB = ITEMBLOCKS.register("automatic_workbench",()->new BlockItem(AUTOMATIC_WORKBENCH.get(),new Item.Properties()));
    public static final DeferredBlock<Block> BUILDER = BLOCKS.register("builder",BuilderBlock::new);
    public static final DeferredItem<BlockItem> BUILDER_IB = ITEMBLOCKS.register("builder",()->new BlockItem(BUILDER.get(),new Item.Properties()));
    public static final DeferredBlock<Block> MOB_SPAWNER = BLOCKS.register("mob_spawner",MobSpawnerBlock::new);
    public static final DeferredItem<BlockItem> MOB_SPAWNER_IB = ITEMBLOCKS.register("mob_spawner",()->new BlockItem(MOB_SPAWNER.get(),new Item.Properties()));
    public static final DeferredBlock<Block> FISHING_MACHINE = BLOCKS.register("fishing_machine",FishingMachineBlock::new);
    /**
     * New blocks follow the same two-line pattern. The path strings are what worlds save, so
     * changing one drops placed blocks and stored items of the old ID when an existing world
     * loads.
     */
    public static final DeferredItem<BlockItem> FISHING_MACHINE_IB = ITEMBLOCKS.register("fishing_machine",()->new BlockItem(FISHING_MACHINE.get(),new Item.Properties()));
}
