package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.block.BlockBeltBreak;
import com.rennelin.powercraft.common.block.BlockBeltDetector;
import com.rennelin.powercraft.common.block.BlockBeltEjector;
import com.rennelin.powercraft.common.block.BlockBeltNormal;
import com.rennelin.powercraft.common.block.BlockBeltRedirector;
import com.rennelin.powercraft.common.block.BlockBeltSeparator;
import com.rennelin.powercraft.common.block.BlockBeltSpeedy;
import com.rennelin.powercraft.common.block.BlockBeltSplitter;
import com.rennelin.powercraft.common.block.BlockElevator;
import com.rennelin.powercraft.common.block.HologramBlock;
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

    public static final DeferredBlock<Block> TELEPORTER = BLOCKS.register("teleporter",TeleporterBlock::new);
    public static final DeferredItem<BlockItem> TELEPORTER_IB = ITEMBLOCKS.register("teleporter",()->new BlockItem(TELEPORTER.get(),new Item.Properties()));

    // Belts (the others are built like the normal belt) and the elevator.
    public static final DeferredBlock<Block> NORMAL_BELT = BLOCKS.register("normal_belt",BlockBeltNormal::new);
    public static final DeferredItem<BlockItem> NORMAL_BELT_IB = ITEMBLOCKS.register("normal_belt",()->new BlockItem(NORMAL_BELT.get(),new Item.Properties()));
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
    public static final DeferredBlock<Block> SPLITTER = BLOCKS.register("splitter",()->new BlockBeltSplitter(BlockBehaviour.Properties.ofFullCopy(NORMAL_BELT.get())));
    public static final DeferredItem<BlockItem> SPLITTER_IB = ITEMBLOCKS.register("splitter",()->new BlockItem(SPLITTER.get(),new Item.Properties()));
    public static final DeferredBlock<Block> ELEVATOR = BLOCKS.register("elevator",BlockElevator::new);
    public static final DeferredItem<BlockItem> ELEVATOR_IB = ITEMBLOCKS.register("elevator",()->new BlockItem(ELEVATOR.get(),new Item.Properties()));
}
