/*
 * The basic conveyor is a weak, non-occluding, collision-free metal block that pushes entities
 * toward its horizontal facing. Item entities are first packed, given any special action and
 * offered to storage on the sides; a stored item stops there, and everything else is moved along
 * the belt.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;

public class BlockBeltNormal extends BlockBeltBase {
    public BlockBeltNormal() {

        // noCollission lets entities pass into the block space instead of standing on a solid top.
        super(BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(0.5f).noOcclusion().noCollission());
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));

    }
    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (BeltHelper.isEntityIgnored(entity)) return;
        if (entity instanceof ItemEntity itemEntity) {
            BeltHelper.packItems(level, pos);
            BeltHelper.doSpecialItemAction(level, pos, itemEntity);
            // A true result from storeAllSides ends the call, so a stored item gets no despawn
            // protection or movement.
            if (BeltHelper.storeAllSides(level, pos, itemEntity)) return;
        }
        Direction direction = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos leadingPos = pos.relative(direction);
        boolean leadsToNowhere = BeltHelper.isBlocked(level, leadingPos);
        // Despawn protection is withheld only when the leading block is blocked and the border
        // check also passes.
        leadsToNowhere = leadsToNowhere && BeltHelper.isBeyondStorageBorder(level, direction, pos, entity, 0.8f);
        if (!leadsToNowhere)
            BeltHelper.entityPreventDespawning(level, pos, true, entity);
        BeltHelper.moveEntityOnBelt(level, pos, entity, direction);
    }
}
