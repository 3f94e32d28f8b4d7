/*
 * Registers the mod's block entity types in the "powercraft" namespace, binding each type to
 * exactly one block taken from its PCBlocks holder. The suppliers run during the block entity type
 * registry event, after blocks have been registered, so the PCBlocks get() calls resolve. That
 * requires PCBlocks.register to have attached its registers as well. setup attaches this register,
 * and its first call initializes the class, so every holder is queued beforehand.
 */
package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.tile.AutomaticWorkbenchBlockEntity;
import com.rennelin.powercraft.common.tile.BigChestBlockEntity;
import com.rennelin.powercraft.common.tile.BlockEntityEjectionBelt;
import com.rennelin.powercraft.common.tile.BlockEntityRedirectionBelt;
import com.rennelin.powercraft.common.tile.BlockEntitySeparationBelt;
import com.rennelin.powercraft.common.tile.BlockEntitySplitter;
import com.rennelin.powercraft.common.tile.BuilderBlockEntity;
import com.rennelin.powercraft.common.tile.EntitySensorBlockEntity;
import com.rennelin.powercraft.common.tile.FishingMachineBlockEntity;
import com.rennelin.powercraft.common.tile.HoloBlockEntity;
import com.rennelin.powercraft.common.tile.HologramFieldBlockEntity;
import com.rennelin.powercraft.common.tile.ItemSensorBlockEntity;
import com.rennelin.powercraft.common.tile.LaserBlockEntity;
import com.rennelin.powercraft.common.tile.LogicDelayerBlockEntity;
import com.rennelin.powercraft.common.tile.LogicFlipFlopBlockEntity;
import com.rennelin.powercraft.common.tile.MobSpawnerBlockEntity;
import com.rennelin.powercraft.common.tile.PulsarBlockEntity;
import com.rennelin.powercraft.common.tile.RadioReceiverBlockEntity;
import com.rennelin.powercraft.common.tile.RadioTransmitterBlockEntity;
import com.rennelin.powercraft.common.tile.RainSensorBlockEntity;
import com.rennelin.powercraft.common.tile.ReplacerBlockEntity;
import com.rennelin.powercraft.common.tile.RoasterBlockEntity;
import com.rennelin.powercraft.common.tile.TeleporterBlockEntity;
import com.rennelin.powercraft.common.tile.XpBankBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PCTiles {
    /**
     * Private, so other code sees only the typed holders below, whose get() returns a
     * BlockEntityType of the exact entity class.
     */
    private static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "powercraft");

    /**
     * Expects the mod event bus during construction. Although the fields sit below this method,
     * calling it still runs every field initializer first, as part of class initialization.
     */
    public static void setup(IEventBus bus) {
        TILES.register(bus);
    }

    /**
     * Builder.of takes the blocks the type is valid for, here only HOLO. build(null) supplies no
     * data fixer type, so saved data of this type goes through no data fixing.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<HoloBlockEntity>> HOLO_BE = TILES.register("holo_be", ()-> BlockEntityType.Builder.of(HoloBlockEntity::new, PCBlocks.HOLO.get()).build(null));
    /**
     * Bound to HOLOGRAM, the HologramFieldBlock, not to HOLO, so the two holographic blocks have
     * separate types.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<HologramFieldBlockEntity>> HOLOGRAM_BE = TILES.register("hologram_be", ()-> BlockEntityType.Builder.of(HologramFieldBlockEntity::new, PCBlocks.HOLOGRAM.get()).build(null));
    /**
     * Bound only to the laser block. The mirror and the laser sensor get no block entity type in
     * this file.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<LaserBlockEntity>> LASER_BE = TILES.register("laser_be", ()-> BlockEntityType.Builder.of(LaserBlockEntity::new, PCBlocks.LASER.get()).build(null));
    /**
     * Saved block entity data records this path, "tp_be", as its ID. Renaming it, or any other
     * path here, stops block entities already in a world from loading.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<TeleporterBlockEntity>> TP_BE = TILES.register("tp_be", ()-> BlockEntityType.Builder.of(TeleporterBlockEntity::new, PCBlocks.TELEPORTER.get()).build(null));
    /**
     * Only the ejection, redirector, separator and splitter belts have types. The normal, speedy,
     * break and detector belts and the elevator have none here.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BlockEntityEjectionBelt>> EJECTION_BELT_BE = TILES.register("ejection_belt_be", ()-> BlockEntityType.Builder.of(BlockEntityEjectionBelt::new, PCBlocks.EJECTION_BELT.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BlockEntityRedirectionBelt>> REDIRECTOR_BELT_BE = TILES.register("redirector_belt_be", ()-> BlockEntityType.Builder.of(BlockEntityRedirectionBelt::new, PCBlocks.REDIRECTOR_BELT.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BlockEntitySeparationBelt>> SEPARATOR_BELT_BE = TILES.register("separator_belt_be", ()-> BlockEntityType.Builder.of(BlockEntitySeparationBelt::new, PCBlocks.SEPARATOR_BELT.get()).build(null));
    /**
     * The field is named SPLITTER_BELT_BE and the path "splitter_belt_be", but the type binds to
     * the block registered as "splitter".
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BlockEntitySplitter>> SPLITTER_BELT_BE = TILES.register("splitter_belt_be", ()-> BlockEntityType.Builder.of(BlockEntitySplitter::new, PCBlocks.SPLITTER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BigChestBlockEntity>> BIG_CHEST_BE_TYPE = TILES.register("big_chest_be", ()-> BlockEntityType.Builder.of(BigChestBlockEntity::new, PCBlocks.BIG_CHEST_BLOCK.get()).build(null));
    /**
     * Each constructor reference here must fit Builder.of's supplier shape, taking a BlockPos and
     * a BlockState.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<PulsarBlockEntity>> PULSAR_BE = TILES.register("pulsar_be", ()-> BlockEntityType.Builder.of(PulsarBlockEntity::new, PCBlocks.PULSAR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<EntitySensorBlockEntity>> ENTITY_SENSOR_BE = TILES.register("entity_sensor_be", ()-> BlockEntityType.Builder.of(EntitySensorBlockEntity::new, PCBlocks.ENTITY_SENSOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<ItemSensorBlockEntity>> ITEM_SENSOR_BE = TILES.register("item_sensor_be", ()-> BlockEntityType.Builder.of(ItemSensorBlockEntity::new, PCBlocks.ITEM_SENSOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<RainSensorBlockEntity>> RAIN_SENSOR_BE = TILES.register("rain_sensor_be", ()-> BlockEntityType.Builder.of(RainSensorBlockEntity::new, PCBlocks.RAIN_SENSOR.get()).build(null));
    /**
     * Transmitter and receiver are separate block entity types, each bound to its own block.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<RadioTransmitterBlockEntity>> RADIO_TRANSMITTER_BE = TILES.register("radio_transmitter_be", ()-> BlockEntityType.Builder.of(RadioTransmitterBlockEntity::new, PCBlocks.RADIO_TRANSMITTER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<RadioReceiverBlockEntity>> RADIO_RECEIVER_BE = TILES.register("radio_receiver_be", ()-> BlockEntityType.Builder.of(RadioReceiverBlockEntity::new, PCBlocks.RADIO_RECEIVER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<LogicDelayerBlockEntity>> LOGIC_DELAYER_BE = TILES.register("logic_delayer_be", ()-> BlockEntityType.Builder.of(LogicDelayerBlockEntity::new, PCBlocks.LOGIC_DELAYER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<LogicFlipFlopBlockEntity>> LOGIC_FLIPFLOP_BE = TILES.register("logic_flipflop_be", ()-> BlockEntityType.Builder.of(LogicFlipFlopBlockEntity::new, PCBlocks.LOGIC_FLIPFLOP.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<XpBankBlockEntity>> XP_BANK_BE = TILES.register("xp_bank_be", ()-> BlockEntityType.Builder.of(XpBankBlockEntity::new, PCBlocks.XP_BANK.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<RoasterBlockEntity>> ROASTER_BE = TILES.register("roaster_be", ()-> BlockEntityType.Builder.of(RoasterBlockEntity::new, PCBlocks.ROASTER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<ReplacerBlockEntity>> REPLACER_BE = TILES.register("replacer_be", ()-> BlockEntityType.Builder.of(ReplacerBlockEntity::new, PCBlocks.REPLACER.get()).build(null));
    /**
     * The path "automatic_workbench_be" differs from the block's and the menu's
     * "automatic_workbench", though the same path would be allowed across these separate
     * registries.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<AutomaticWorkbenchBlockEntity>> AUTOMATIC_WORKBENCH_BE = TILES.register("automatic_workbench_be", ()-> BlockEntityType.Builder.of(AutomaticWorkbenchBlockEntity::new, PCBlocks.AUTOMATIC_WORKBENCH.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BuilderBlockEntity>> BUILDER_BE = TILES.register("builder_be", ()-> BlockEntityType.Builder.of(BuilderBlockEntity::new, PCBlocks.BUILDER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<MobSpawnerBlockEntity>> MOB_SPAWNER_BE = TILES.register("mob_spawner_be", ()-> BlockEntityType.Builder.of(MobSpawnerBlockEntity::new, PCBlocks.MOB_SPAWNER.get()).build(null));
    /**
     * A new entry needs its block already declared in PCBlocks, since the supplier fetches the
     * block from that holder at registration time.
     */
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<FishingMachineBlockEntity>> FISHING_MACHINE_BE = TILES.register("fishing_machine_be", ()-> BlockEntityType.Builder.of(FishingMachineBlockEntity::new, PCBlocks.FISHING_MACHINE.get()).build(null));
}
