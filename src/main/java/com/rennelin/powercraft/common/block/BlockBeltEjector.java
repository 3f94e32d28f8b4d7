/*
 * A conveyor block that moves entities toward its horizontal facing, keeps a POWERED state in step
 * with neighbour redstone signal, and owns a BlockEntityEjectionBelt. Movement happens in
 * entityInside on each contact, while periodic work runs only on the server through a ticker that
 * hands off to BlockEntityEjectionBelt.tick. A right-click is first offered to
 * BeltHelper.blockActivated, and only when that declines does the client open the ejection belt
 * screen for this block's entity.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.client.screen.EjectionBeltScreen;
import com.rennelin.powercraft.common.tile.BlockEntityEjectionBelt;
import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class BlockBeltEjector extends BlockBeltBase implements EntityBlock {

    /**
     * This shared vanilla property must be both added in createBlockStateDefinition and set in the
     * default state, because setting a property that the state definition lacks throws.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public BlockBeltEjector(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties are kept; they must include HORIZONTAL_FACING, since the
        // constructor and entityInside both read it.
        super.createBlockStateDefinition(builder);
        builder.add(POWERED);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (BeltHelper.isEntityIgnored(entity)) return;
        // Only item entities trigger packing, and other entities go straight to the direction
        // checks.
        if (entity instanceof ItemEntity) {
            BeltHelper.packItems(level, pos);
        }
        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos leadingPos = pos.relative(facing);
        boolean leadsToNowhere = BeltHelper.isBlocked(level, leadingPos);
        // Despawn protection is skipped only when both checks hold; because && short-circuits, the
        // border check is not evaluated when the leading block is not blocked.
        leadsToNowhere = leadsToNowhere && BeltHelper.isBeyondStorageBorder(level, facing, pos, entity, 0.8f);
        if (!leadsToNowhere)
            BeltHelper.entityPreventDespawning(level, pos, true, entity);
        // Movement runs whatever the despawn outcome, so a blocked belt still pushes entities
        // toward its facing.
        BeltHelper.moveEntityOnBelt(level, pos, entity, facing);

    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        if (!level.isClientSide()) {
            // The state is written only when the signal actually changed. UPDATE_ALL notifies
            // neighbours and sends the change to clients.
            boolean powered = level.hasNeighborSignal(pos);
            if (state.getValue(POWERED) != powered) {
                level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
            }
        }
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null on the client means the block entity never ticks there, and the
        // instanceof check guards the generic type, so a block entity of another type is skipped.
        return level.isClientSide() ? null : (tickLevel, tickPos, tickState, tickEntity) -> {
            if (tickEntity instanceof BlockEntityEjectionBelt entityEjectionBelt) {
                BlockEntityEjectionBelt.tick(tickLevel, tickPos, tickState, entityEjectionBelt);
            }
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (BeltHelper.blockActivated(level, pos, player)) {
            return InteractionResult.SUCCESS;
        }

        // The screen is client-only, so it is opened on the client side
        if (level.isClientSide()) {
            if (level.getBlockEntity(pos) instanceof BlockEntityEjectionBelt ejectionBe) {
                // tell queues the screen opening as a task on the client's main thread.
                Minecraft.getInstance().tell(() -> EjectionBeltScreen.open(ejectionBe));
            }
        }
        // SUCCESS is returned on both sides even when no ejection block entity is found, so the
        // click is consumed either way.
        return InteractionResult.SUCCESS;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BlockEntityEjectionBelt(pos, state);
    }
}
