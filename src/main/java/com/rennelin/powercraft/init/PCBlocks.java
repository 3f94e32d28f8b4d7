package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.block.AutomaticWorkbenchBlock;
import com.rennelin.powercraft.common.block.BuilderBlock;
import com.rennelin.powercraft.common.block.FishingMachineBlock;
import com.rennelin.powercraft.common.block.HologramBlock;
import com.rennelin.powercraft.common.block.MobSpawnerBlock;
import com.rennelin.powercraft.common.block.ReplacerBlock;
import com.rennelin.powercraft.common.block.RoasterBlock;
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
    public static final DeferredItem<BlockItem> FISHING_MACHINE_IB = ITEMBLOCKS.register("fishing_machine",()->new BlockItem(FISHING_MACHINE.get(),new Item.Properties()));
}
