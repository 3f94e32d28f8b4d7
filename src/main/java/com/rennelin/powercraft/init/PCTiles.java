package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.tile.HoloBlockEntity;
import com.rennelin.powercraft.common.tile.LaserBlockEntity;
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
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<LaserBlockEntity>> LASER_BE = TILES.register("laser_be", ()-> BlockEntityType.Builder.of(LaserBlockEntity::new, new Block[]{PCBlocks.LASER.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>,BlockEntityType<TeleporterBlockEntity>> TP_BE = TILES.register("tp_be", ()-> BlockEntityType.Builder.of(TeleporterBlockEntity::new, new Block[]{PCBlocks.TELEPORTER.get()}).build(null));
}
