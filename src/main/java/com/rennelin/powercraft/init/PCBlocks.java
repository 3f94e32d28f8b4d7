package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.block.HologramBlock;
import com.rennelin.powercraft.common.block.HologramFieldBlock;
import com.rennelin.powercraft.common.block.TeleporterBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PCBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("powercraft");
    public static final DeferredRegister.Items ITEMBLOCKS = DeferredRegister.createItems("powercraft");

    public static void register(IEventBus modEventBus){
        BLOCKS.register(modEventBus);
        ITEMBLOCKS.register(modEventBus);

    }

    public static final DeferredBlock<Block> HOLO = BLOCKS.register("holo",()->new HologramBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> HOLO_IB = ITEMBLOCKS.register("holo",()->new BlockItem(HOLO.get(),new Item.Properties()));

    public static final DeferredBlock<Block> HOLOGRAM = BLOCKS.register("hologram",()->new HologramFieldBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> HOLOGRAM_IB = ITEMBLOCKS.register("hologram",()->new BlockItem(HOLOGRAM.get(),new Item.Properties()));

    public static final DeferredBlock<Block> TELEPORTER = BLOCKS.register("teleporter",TeleporterBlock::new);
    public static final DeferredItem<BlockItem> TELEPORTER_IB = ITEMBLOCKS.register("teleporter",()->new BlockItem(TELEPORTER.get(),new Item.Properties()));
}
