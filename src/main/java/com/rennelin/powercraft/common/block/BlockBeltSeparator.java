/*
 * For each entity inside the block, entityInside first skips entities that BeltHelper ignores. It
 * then lets BeltHelper.storeAllSides handle items, and otherwise asks the redirection block entity
 * which way to send the entity. The entity is kept from despawning unless that way is blocked and
 * it is already past the storage border, and then it is moved along the belt. useWithoutItem opens
 * the block entity's menu on the server, and subclasses swap the block entity through
 * newBlockEntity.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.BlockEntityRedirectionBeltBase;
import com.rennelin.powercraft.common.tile.BlockEntitySeparationBelt;
import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Belt whose block entity sends each entity the way its filters say. Right-clicking it opens the
 * filters.
 */
public class BlockBeltSeparator extends BlockBeltBase implements EntityBlock {
    public BlockBeltSeparator(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the default; getStateForPlacement replaces it with the player's view.
        registerDefaultState(stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (BeltHelper.isEntityIgnored(entity)) return;
        // A true result ends handling for this call, so a stored item is not moved as well.
        if (entity instanceof ItemEntity itemEntity && BeltHelper.storeAllSides(level, pos, itemEntity)) return;

        // If there is no block entity, or it is of another type, the entity is left where it is.
        if (level.getBlockEntity(pos) instanceof BlockEntityRedirectionBeltBase belt) {
            Direction direction = belt.calculateItemDirection(entity);
            // A splitter takes the item it splits out of the level.
            if (entity.isRemoved()) return;
            // leadsToNowhere needs both conditions: the next block is blocked and the entity is
            // past the border at 0.8. Either one alone still keeps the despawn guard.
            boolean leadsToNowhere = BeltHelper.isBlocked(level, pos.relative(direction))
                    && BeltHelper.isBeyondStorageBorder(level, direction, pos, entity, 0.8f);
            if (!leadsToNowhere)
                BeltHelper.entityPreventDespawning(level, pos, true, entity);
            // The entity is moved even when leadsToNowhere is true; only the despawn guard depends
            // on it.
            BeltHelper.moveEntityOnBelt(level, pos, entity, direction);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MenuProvider provider) {
            // Passing pos sends the block position to the client along with the menu.
            player.openMenu(provider, pos);
        }
        // Returns SUCCESS on both sides, including when no menu opens.
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BlockEntitySeparationBelt(pos, state);
    }
}
