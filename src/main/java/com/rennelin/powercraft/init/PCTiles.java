package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.tile.BlockEntityEjectionBelt;
import com.rennelin.powercraft.common.tile.BlockEntityRedirectionBelt;
import com.rennelin.powercraft.common.tile.BlockEntitySeparationBelt;
import com.rennelin.powercraft.common.tile.BlockEntitySplitter;
import com.rennelin.powercraft.common.tile.HoloBlockEntity;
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
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BlockEntityEjectionBelt>> EJECTION_BELT_BE = TILES.register("ejection_belt_be", ()-> BlockEntityType.Builder.of(BlockEntityEjectionBelt::new, new Block[]{PCBlocks.EJECTION_BELT.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BlockEntityRedirectionBelt>> REDIRECTOR_BELT_BE = TILES.register("redirector_belt_be", ()-> BlockEntityType.Builder.of(BlockEntityRedirectionBelt::new, new Block[]{PCBlocks.REDIRECTOR_BELT.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BlockEntitySeparationBelt>> SEPARATOR_BELT_BE = TILES.register("separator_belt_be", ()-> BlockEntityType.Builder.of(BlockEntitySeparationBelt::new, new Block[]{PCBlocks.SEPARATOR_BELT.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<BlockEntitySplitter>> SPLITTER_BELT_BE = TILES.register("splitter_belt_be", ()-> BlockEntityType.Builder.of(BlockEntitySplitter::new, new Block[]{PCBlocks.SPLITTER.get()}).build(null));
}
