/*
 * A faster conveyor that pushes entities toward its horizontal facing, packing item entities first
 * and applying the same despawn rule as the other belts. It differs from them in calling the
 * moveEntityOnBelt overload that takes two extra values.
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

public class BlockBeltSpeedy extends BlockBeltBase {
    public BlockBeltSpeedy(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {

        if (BeltHelper.isEntityIgnored(entity)) return;
        if (entity instanceof ItemEntity) BeltHelper.packItems(level, pos);
        Direction direction = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos leadingPos = pos.relative(direction);
        boolean leadsToNowhere = BeltHelper.isBlocked(level, leadingPos);
        // Despawn protection is skipped only when both the blocked check and the border check are
        // true.
        leadsToNowhere = leadsToNowhere && BeltHelper.isBeyondStorageBorder(level, direction, pos, entity, 0.8f);
        if (!leadsToNowhere)
            BeltHelper.entityPreventDespawning(level, pos, true, entity);

        // These two values go only to the six-argument moveEntityOnBelt; the other belts use the
        // four-argument form without them.
        double speedMax = 0.64D;
        double boost = 0.28D;

        BeltHelper.moveEntityOnBelt(level, pos, entity, direction, speedMax, boost);
    }
}
