package com.rennelin.powercraft.common.events;

import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The Activator turns the iron centre of the structure the JEI page shows into the fishing
 * machine: oak planks beside it, oak fences on its corners, two layers of 3x3 water above, and
 * chests under it and under the corners.
 */
@EventBusSubscriber
public class MultiblockFishingMachineEvents {

    @SubscribeEvent
    public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        if (!event.getItemStack().is(PCItems.ACTIVATOR.get()) || event.getHand() != InteractionHand.MAIN_HAND
                || !level.getBlockState(pos).is(Blocks.IRON_BLOCK) || !isStructureValid(level, pos)) return;
        if (!level.isClientSide) level.setBlockAndUpdate(pos, PCBlocks.FISHING_MACHINE.get().defaultBlockState());
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /** The centre itself is not checked: it is iron before and the machine after. */
    public static boolean isStructureValid(Level level, BlockPos pos) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                boolean corner = x != 0 && z != 0, centre = x == 0 && z == 0;
                if (!is(level, pos.offset(x, 1, z), Blocks.WATER) || !is(level, pos.offset(x, 2, z), Blocks.WATER)
                        || !centre && !is(level, pos.offset(x, 0, z), corner ? Blocks.OAK_FENCE : Blocks.OAK_PLANKS)
                        || (corner || centre) && !is(level, pos.offset(x, -1, z), Blocks.CHEST)) return false;
            }
        }
        return true;
    }

    private static boolean is(Level level, BlockPos pos, Block block) {
        return level.getBlockState(pos).is(block);
    }
}
