// Stand-in for the game's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod names, registered under minecraft: ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of().replaceable().noCollission().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().requiresCorrectToolForDrops().strength(2.0F, 6.0F)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0F, 3.0F)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().replaceable().noCollission().strength(100.0F).liquid()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().replaceable().noCollission().strength(100.0F).liquid().lightLevel(s -> 15)));
    /**
     * This gravel is a plain Block, so it does not fall as the game's gravel does.
     */
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().strength(0.6F)));
    public static final Block GOLD_ORE = register("gold_ore", new Block(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
    public static final Block COAL_ORE = register("coal_ore", new Block(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
    public static final Block GLASS = register("glass", new TransparentBlock(Properties.of().strength(0.3F).noOcclusion().isRedstoneConductor((s, l, p) -> false)));
    /**
     * This dispenser is a plain Block, with no block entity and no dispensing, unlike the game's
     * dispenser.
     */
    public static final Block DISPENSER = register("dispenser", new Block(Properties.of().requiresCorrectToolForDrops().strength(3.5F)));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 6.0F)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F)));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(Properties.of().requiresCorrectToolForDrops().strength(2.0F, 6.0F)));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().requiresCorrectToolForDrops().strength(50.0F, 1200.0F)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F), () -> BlockEntityType.CHEST));
    public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(Properties.of().noCollission().instabreak()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F)));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Properties.of().strength(2.5F)));
    /**
     * This lever is a plain Block: it never toggles and gives no redstone signal, unlike the
     * game's lever. The same holds for the redstone torch and the stone pressure plate below.
     */
    public static final Block LEVER = register("lever", new Block(Properties.of().noCollission().strength(0.5F)));
    public static final Block STONE_PRESSURE_PLATE = register("stone_pressure_plate", new Block(Properties.of().requiresCorrectToolForDrops().noCollission().strength(0.5F)));
    public static final Block REDSTONE_ORE = register("redstone_ore", new Block(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
    public static final Block REDSTONE_TORCH = register("redstone_torch", new Block(Properties.of().noCollission().instabreak()));
    public static final Block NETHERRACK = register("netherrack", new Block(Properties.of().requiresCorrectToolForDrops().strength(0.4F)));
    public static final Block SOUL_SAND = register("soul_sand", new Block(Properties.of().strength(0.5F)));
    public static final Block IRON_BARS = register("iron_bars", new Block(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).noOcclusion()));
    public static final Block GLASS_PANE = register("glass_pane", new Block(Properties.of().strength(0.3F).noOcclusion()));
    public static final Block OAK_FENCE = register("oak_fence", new Block(Properties.of().strength(2.0F, 3.0F)));
    public static final Block NETHER_WART = register("nether_wart", new NetherWartBlock(Properties.of().noCollission().randomTicks()));
    /**
     * This lamp is a plain Block, with no lit state, so it ignores redstone power.
     */
    public static final Block REDSTONE_LAMP = register("redstone_lamp", new Block(Properties.of().strength(0.3F)));
    public static final Block ENDER_CHEST = register("ender_chest", new Block(Properties.of().requiresCorrectToolForDrops().strength(22.5F, 600.0F)));
    public static final Block EMERALD_BLOCK = register("emerald_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F)));
    public static final Block BARRIER = register("barrier", new Block(Properties.of().strength(-1.0F, 3600000.8F).noLootTable().noOcclusion()));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).isRedstoneConductor((s, l, p) -> false)));
    /**
     * This hopper is a plain Block, so unlike the game's hopper it has no block entity and moves
     * no items.
     */
    public static final Block HOPPER = register("hopper", new Block(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 4.8F).noOcclusion()));

    static {
        // Registers the vanilla block entity types (chest) right after the blocks they name.
        BlockEntityType.CHEST.getClass();
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
