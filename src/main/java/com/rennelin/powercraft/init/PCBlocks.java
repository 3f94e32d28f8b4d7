package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.block.CrystalBlock;
import com.rennelin.powercraft.common.block.HologramBlock;
import com.rennelin.powercraft.common.block.LaserBlock;
import com.rennelin.powercraft.common.block.LaserSensorBlock;
import com.rennelin.powercraft.common.block.MirrorBlock;
import com.rennelin.powercraft.common.block.TeleporterBlock;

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

    public static final DeferredBlock<Block> LASER = BLOCKS.register("laser",()->new LaserBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> LASER_IB = ITEMBLOCKS.register("laser",()->new BlockItem(LASER.get(),new Item.Properties()));
    public static final DeferredBlock<Block> MIRROR = BLOCKS.register("mirror",()->new MirrorBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> MIRROR_IB = ITEMBLOCKS.register("mirror",()->new BlockItem(MIRROR.get(),new Item.Properties()));
    public static final DeferredBlock<Block> LASER_SENSOR = BLOCKS.register("laser_sensor",()->new LaserSensorBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> LASER_SENSOR_IB = ITEMBLOCKS.register("laser_sensor",()->new BlockItem(LASER_SENSOR.get(),new Item.Properties()));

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
        String name = color.getName() + "_crystal";
        DeferredBlock<CrystalBlock> block = BLOCKS.register(name, () -> new CrystalBlock(color, BlockBehaviour.Properties.of()));
        ITEMBLOCKS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }
}
