/*
 * A conveyor whose travel direction is chosen per entity by its BlockEntityRedirectionBelt rather
 * than by the facing property. Items get their special action and a chance to be stored on any
 * side before redirection, and they are not packed here. Without a matching block entity at the
 * position, entityInside moves nothing.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.BlockEntityRedirectionBelt;
import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

public class BlockBeltRedirector extends BlockBeltBase implements EntityBlock {
    public BlockBeltRedirector(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {

        if (BeltHelper.isEntityIgnored(entity)) return;
        if (entity instanceof ItemEntity itemEntity) {
            BeltHelper.doSpecialItemAction(level, pos, itemEntity);

            // A stored item returns early and is never redirected.
            if (BeltHelper.storeAllSides(level, pos, itemEntity)) return;
        }

        // This check is the only path to movement; if it fails, the entity is left alone on this
        // call.
        if (level.getBlockEntity(pos) instanceof BlockEntityRedirectionBelt belt) {
            // Because the direction may differ per entity, the blocked and border checks use it
            // instead of the facing.
            Direction direction = belt.calculateItemDirection(entity);

            BlockPos leadingPos = pos.relative(direction);
            boolean leadsToNowhere = BeltHelper.isBlocked(level, leadingPos);
            leadsToNowhere = leadsToNowhere && BeltHelper.isBeyondStorageBorder(level, direction, pos, entity, 0.8f);
            if (!leadsToNowhere)
                BeltHelper.entityPreventDespawning(level, pos, true, entity);
            BeltHelper.moveEntityOnBelt(level, pos, entity, direction);

        }
    }

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BlockEntityRedirectionBelt(pos, state);
    }
}
