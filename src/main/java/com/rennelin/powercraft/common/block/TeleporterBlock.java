/*
 * Teleport pad. Placing registers a fresh TeleporterData with TeleporterManager under its
 * dimension and position, removal unregisters it, and use opens that entry through openGui.
 * entityInside sends entities to the entry's default target or, for players on a playerChoose pad,
 * opens the target picker. TeleporterManager.get is called with the server level before every
 * other TeleporterManager call here.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.data.TeleporterData;
import com.rennelin.powercraft.common.data.TeleporterManager;
import com.rennelin.powercraft.common.tile.TeleporterBlockEntity;
import com.rennelin.powercraft.init.PCTiles;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A low pad: right-clicked it opens its settings (or, with "player chooses", the target picker);
 * an entity on it is sent to its default target.
 */
public class TeleporterBlock extends Block implements EntityBlock {
    /**
     * A full 16 by 16 base, 4 pixels high, a quarter of a block.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 4, 16);

    public TeleporterBlock() {
        super(Properties.of().strength(1.5f).noOcclusion());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TeleporterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is handed out on both sides, but only for the teleporter's own block entity
        // type.
        return type == PCTiles.TP_BE.get() ? (l, p, s, be) -> TeleporterBlockEntity.tick(l, p, s, (TeleporterBlockEntity) be) : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // A new teleporter is registered unnamed, so its screen can be opened at once.
        if (level instanceof ServerLevel serverLevel) {
            TeleporterManager.get(serverLevel);
            // Only the server registers; placement on the client skips this.
            TeleporterManager.registerTeleporter(level.dimension(), pos, new TeleporterData());
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Runs only when the block itself changes, so a replacement by the same block keeps its
        // registration.
        if (!state.is(newState.getBlock()) && level instanceof ServerLevel serverLevel) {
            TeleporterManager.get(serverLevel);
            TeleporterManager.removeTeleporter(level.dimension(), pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Right-clicking always opens the settings; the target picker is for stepping on.
        if (player instanceof ServerPlayer serverPlayer) {
            TeleporterManager.get(serverPlayer.serverLevel());
            TeleporterData td = TeleporterManager.getTeleporterData(level.dimension(), pos);
            // With no registered entry, nothing opens.
            if (td != null) TeleporterManager.openGui(serverPlayer, td);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!(level instanceof ServerLevel serverLevel) || !(level.getBlockEntity(pos) instanceof TeleporterBlockEntity be)) return;
        TeleporterManager.get(serverLevel);
        TeleporterData td = TeleporterManager.getTeleporterData(level.dimension(), pos);
        if (td == null) return;
        // Non-player entities skip the per-visit check and go to the default target each time
        // entityInside runs.
        if (entity instanceof Player player) {
            // A player is handled once per visit; the block entity drops them when they step off.
            if (be.playersForTeleport.contains(player)) return;
            be.playersForTeleport.add(player);
            // The picker takes the place of teleporting; the player stays and chooses.
            if (td.playerChoose) {
                TeleporterManager.openGui(player, pos);
                return;
            }
        }
        // Without a default target nothing more happens.
        if (td.defaultTarget == null) return;
        TeleporterData target = TeleporterManager.getTeleporterData(td.defaultTargetDimension, td.defaultTarget);
        // shouldTeleport decides, from the entity and the target entry, whether the entity is
        // sent.
        if (TeleporterManager.shouldTeleport(entity, target)) {
            TeleporterManager.teleportEntity(entity, target);
        }
    }
}
