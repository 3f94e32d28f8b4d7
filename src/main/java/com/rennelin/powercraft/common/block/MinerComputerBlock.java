/*
 * Opens the miner computer screen on the client. Using the block gathers the player's own miners
 * nearby and hands them to MinerComputerScreen; the server only reports the use as consumed.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.client.screen.MinerComputerScreen;
import com.rennelin.powercraft.common.entity.EntityMiner;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Using it opens the miner computer on the client for the miners the player owns, within the
 * client's tracking range of 10 chunks.
 */
public class MinerComputerBlock extends Block {
    public MinerComputerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) {
            // inflate(160) widens the player's box by 160 blocks each way (10 chunks of 16), and
            // only miners whose owner UUID equals the player's pass the filter.
            List<EntityMiner> miners = level.getEntitiesOfClass(EntityMiner.class, player.getBoundingBox().inflate(160),
                    miner -> player.getUUID().equals(miner.getOwnerUUID()));
            // The first miner found is preselected, or null when the list is empty; tell queues
            // the opening as a task on the client.
            Minecraft.getInstance().tell(() -> MinerComputerScreen.open(miners.isEmpty() ? null : miners.get(0), miners));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
