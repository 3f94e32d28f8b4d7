package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.client.screen.SpawnerSelectionScreen;
import com.rennelin.powercraft.common.tile.MobSpawnerBlockEntity;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Spawns the mob chosen in its selection screen, which using it opens on the client.
 */
public class MobSpawnerBlock extends MachineBlock<MobSpawnerBlockEntity> {

    public MobSpawnerBlock() {
        super(Properties.of().strength(5.0f).noOcclusion(), PCTiles.MOB_SPAWNER_BE, (l, p, s, be) -> be.tick());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The screen class is only touched on the client, where it exists.
        if (level.isClientSide) SpawnerSelectionScreen.open(pos);
        return InteractionResult.SUCCESS;
    }
}
