package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.tile.AutomaticWorkbenchBlockEntity;
import com.rennelin.powercraft.common.tile.BuilderBlockEntity;
import com.rennelin.powercraft.common.tile.FishingMachineBlockEntity;
import com.rennelin.powercraft.common.tile.HoloBlockEntity;
import com.rennelin.powercraft.common.tile.MobSpawnerBlockEntity;
import com.rennelin.powercraft.common.tile.ReplacerBlockEntity;
import com.rennelin.powercraft.common.tile.RoasterBlockEntity;
import com.rennelin.powercraft.common.tile.TeleporterBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PCTiles {
    private static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "powercraft");

    public static void setup(IEventBus bus) {
        TILES.register(bus);
    }

    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<HoloBlockEntity>> HOLO_BE = TILES.register("holo_be", ()-> BlockEntityType.Builder.of(HoloBlockEntity::new, new Block[]{PCBlocks.HOLO.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<TeleporterBlockEntity>> TP_BE = TILES.register("tp_be", ()-> BlockEntityType.Builder.of(TeleporterBlockEntity::new, new Block[]{PCBlocks.TELEPORTER.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<RoasterBlockEntity>> ROASTER_BE = TILES.register("roaster_be", ()-> BlockEntityType.Builder.of(RoasterBlockEntity::new, new Block[]{PCBlocks.ROASTER.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<ReplacerBlockEntity>> REPLACER_BE = TILES.register("replacer_be", ()-> BlockEntityType.Builder.of(ReplacerBlockEntity::new, new Block[]{PCBlocks.REPLACER.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<AutomaticWorkbenchBlockEntity>> AUTOMATIC_WORKBENCH_BE = TILES.register("automatic_workbench_be", ()-> BlockEntityType.Builder.of(AutomaticWorkbenchBlockEntity::new, new Block[]{PCBlocks.AUTOMATIC_WORKBENCH.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BuilderBlockEntity>> BUILDER_BE = TILES.register("builder_be", ()-> BlockEntityType.Builder.of(BuilderBlockEntity::new, new Block[]{PCBlocks.BUILDER.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<MobSpawnerBlockEntity>> MOB_SPAWNER_BE = TILES.register("mob_spawner_be", ()-> BlockEntityType.Builder.of(MobSpawnerBlockEntity::new, new Block[]{PCBlocks.MOB_SPAWNER.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<FishingMachineBlockEntity>> FISHING_MACHINE_BE = TILES.register("fishing_machine_be", ()-> BlockEntityType.Builder.of(FishingMachineBlockEntity::new, new Block[]{PCBlocks.FISHING_MACHINE.get()}).build(null));
}
