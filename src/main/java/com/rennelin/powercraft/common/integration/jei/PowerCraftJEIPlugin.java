/*
 * Registers one JEI category for multiblock previews and fills it with four structures, each
 * described as a map from local block offset to block state. The category draws each entry as a
 * unit cube translated by its offset around the preview centre, so offsets are chosen to sit
 * roughly around the origin. Creating the category also installs its scroll-wheel hook.
 */
package com.rennelin.powercraft.common.integration.jei;

import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Main JEI plugin for PowerCraft.
 *
 * <p>Registers the {@link MultiblockCategory} and adds all multiblock recipes.
 * We show the activator item as a CATALYST in the top-right of the JEI view,
 * and we scale the 3D preview for nice, readable models.</p>
 */
@JeiPlugin
public class PowerCraftJEIPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // The plugin id is powercraft:main.
        return ResourceLocation.fromNamespaceAndPath("powercraft", "main");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // Keep icon as the activator item
        registration.addRecipeCategories(
                new MultiblockCategory(
                        registration.getJeiHelpers().getGuiHelper(),
                        new ItemStack(PCItems.ACTIVATOR.get())
                )
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each map is a HashMap keyed by position, so a second put at the same offset replaces the
        // first.
        List<MultiblockRecipe> multiblocks = new ArrayList<>();

        //
        // 1) Chunk Loader (3x3, one layer)
        // Glass center, obsidian on the four sides, glass corners
        //
        Map<BlockPos, BlockState> clMap = new HashMap<>();
        // The chunk loader has nine entries on one layer: glass in the centre and at the four
        // diagonals, with obsidian on the four sides.
        clMap.put(new BlockPos(0, 0, 0), Blocks.GLASS.defaultBlockState());
        for (BlockPos p : new BlockPos[]{new BlockPos(0,0,1), new BlockPos(0,0,-1),
                new BlockPos(1,0,0), new BlockPos(-1,0,0)}) {
            clMap.put(p, Blocks.OBSIDIAN.defaultBlockState());
        }
        for (BlockPos p : new BlockPos[]{new BlockPos(1,0,1), new BlockPos(-1,0,1),
                new BlockPos(1,0,-1), new BlockPos(-1,0,-1)}) {
            clMap.put(p, Blocks.GLASS.defaultBlockState());
        }
        // The recipe scale feeds max(8, scale / 5.5 * zoom) in the category. At zoom 1, 25 gives
        // about 4.5, which rises to 8, so scale only changes the view once the zoom lifts the
        // product above 8.
        multiblocks.add(new MultiblockRecipe(
                Component.literal("Chunk Loader"),
                clMap,
                new ItemStack(PCItems.ACTIVATOR.get()),
                25f
        ));

        //
        // 2) Fishing Machine
        //
        Map<BlockPos, BlockState> fishMap = new HashMap<>();
        // Water at y=1 and y=2
        for (int y = 1; y <= 2; y++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    // The water block is 3x3x2, which gives 18 entries at y=1 and y=2.
                    fishMap.put(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState());
                }
            }
        }
        // Base y=0
        fishMap.put(new BlockPos(0, 0, 0), Blocks.IRON_BLOCK.defaultBlockState());
        fishMap.put(new BlockPos(0, 0, 1), Blocks.OAK_PLANKS.defaultBlockState());
        fishMap.put(new BlockPos(0, 0, -1), Blocks.OAK_PLANKS.defaultBlockState());
        fishMap.put(new BlockPos(1, 0, 0), Blocks.OAK_PLANKS.defaultBlockState());
        fishMap.put(new BlockPos(-1, 0, 0), Blocks.OAK_PLANKS.defaultBlockState());
        // Fences y=0
        for (BlockPos p : new BlockPos[]{new BlockPos(1,0,1), new BlockPos(-1,0,1),
                new BlockPos(1,0,-1), new BlockPos(-1,0,-1)}) {
            fishMap.put(p, Blocks.OAK_FENCE.defaultBlockState());
        }
        // Chests underneath (y=-1)
        fishMap.put(new BlockPos(0, -1, 0), Blocks.CHEST.defaultBlockState());
        for (BlockPos p : new BlockPos[]{new BlockPos(1,0,1), new BlockPos(-1,0,1),
                new BlockPos(1,0,-1), new BlockPos(-1,0,-1)}) {
            // Chests go at y=-1 under each corner fence, plus the centre one above, giving 5
            // chests and 32 entries in all.
            fishMap.put(p.below(), Blocks.CHEST.defaultBlockState());
        }
        multiblocks.add(new MultiblockRecipe(
                Component.literal("Fishing Machine"),
                fishMap,
                new ItemStack(PCItems.ACTIVATOR.get()),
                15f
        ));

        //
        // 3) Miner (2x2 iron base, 2 iron + 2 chests on top)
        //
        Map<BlockPos, BlockState> minerMap = new HashMap<>();
        for (int x = 0; x < 2; x++) {
            for (int z = 0; z < 2; z++) {
                // The offset shifts the 0..1 layout to -1..0, so the model is centred on the
                // origin.
                minerMap.put(new BlockPos(x, 0, z).offset(-1, 0, -1), Blocks.IRON_BLOCK.defaultBlockState());
            }
        }
        // Iron sits at layout x=1 and chests at x=0. This is one arrangement that checkStructure
        // in the activation handler accepts.
        minerMap.put(new BlockPos(1, 1, 0).offset(-1, 0, -1), Blocks.IRON_BLOCK.defaultBlockState());
        minerMap.put(new BlockPos(1, 1, 1).offset(-1, 0, -1), Blocks.IRON_BLOCK.defaultBlockState());
        minerMap.put(new BlockPos(0, 1, 0).offset(-1, 0, -1), Blocks.CHEST.defaultBlockState());
        minerMap.put(new BlockPos(0, 1, 1).offset(-1, 0, -1), Blocks.CHEST.defaultBlockState());
        // At 35, the view passes the minimum of 8 once zoom is above 8*5.5/35, about 1.26. At zoom
        // 4 the scale is about 25.5.
        multiblocks.add(new MultiblockRecipe(
                Component.literal("Miner"),
                minerMap,
                new ItemStack(PCItems.ACTIVATOR.get()),
                35f
        ));

        //
        // 4) Big Chest (corner pillars of a 4x4x4 frame)
        //
        Map<BlockPos, BlockState> bigChestMap = new HashMap<>();
        for (int y = 0; y < 4; y++) {
            // Each corner pillar is four blocks high, glass at y=0 and y=3 with fences between.
            // The -2 offset puts the pillars at x and z of -2 or 1, giving 16 entries.
            BlockState state = (y == 0 || y == 3) ? Blocks.GLASS.defaultBlockState() : Blocks.OAK_FENCE.defaultBlockState();
            bigChestMap.put(new BlockPos(0, y, 0).offset(-2, 0, -2), state);
            bigChestMap.put(new BlockPos(3, y, 0).offset(-2, 0, -2), state);
            bigChestMap.put(new BlockPos(0, y, 3).offset(-2, 0, -2), state);
            bigChestMap.put(new BlockPos(3, y, 3).offset(-2, 0, -2), state);
        }
        multiblocks.add(new MultiblockRecipe(
                Component.literal("Big Chest"),
                bigChestMap,
                new ItemStack(PCItems.ACTIVATOR.get()),
                25f
        ));

        registration.addRecipes(MultiblockCategory.TYPE, multiblocks);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // These items become catalysts for the whole category, so looking up their uses lists all
        // four structures. The activator is shown per recipe through the slot added in setRecipe
        // instead.
        registration.addRecipeCatalyst(new ItemStack(PCBlocks.BIG_CHEST_BLOCK.get()), MultiblockCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(PCBlocks.FISHING_MACHINE.get()), MultiblockCategory.TYPE);
    }
}
