/*
 * A conveyor belt variant that tries to unload items into storage. For item entities it first
 * packs items on the belt and runs the special item action. It then tries storeAllSides and stops
 * when that succeeds. Anything else rides the belt: redstone power slows it down, and it moves
 * along the block's facing with a maximum speed of 0.192 and a boost of 0.084.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public class BlockBeltBreak extends BlockBeltBase {

    public BlockBeltBreak(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));

    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if(BeltHelper.isEntityIgnored(entity)) {
            return;
        }


        if ( entity instanceof ItemEntity itemEntity
        ) {
            BeltHelper.packItems(level, pos);
            BeltHelper.doSpecialItemAction(level, pos, itemEntity);

            // BreakerBelt works in all 6 directions.
            if ( BeltHelper.storeAllSides(level, pos, itemEntity) ) {
                return;
            }
        }

        boolean isPowered = level.hasNeighborSignal(pos);
        if (isPowered) {
            // Only horizontal motion is scaled, every tick while the belt is powered. A minecart
            // moving 0.1 on x drops to 0.02; other entities drop to 0.06. Vertical motion is
            // unchanged.
            Vec3 motion = entity.getDeltaMovement();
            if (entity instanceof AbstractMinecart)
                entity.setDeltaMovement(motion.multiply(0.2, 1, 0.2));
            else
                entity.setDeltaMovement(motion.multiply(0.6, 1, 0.6));
        }
        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos leadingPos = pos.relative(facing);
        boolean leadsToNowhere = BeltHelper.isBlocked(level, leadingPos);
        // Counts as leading nowhere only when the block ahead is blocked and isBeyondStorageBorder
        // also holds at the 0.8 threshold.
        leadsToNowhere = leadsToNowhere && BeltHelper.isBeyondStorageBorder(level, facing, pos, entity, 0.8f);

        // The despawn flag is true only while the belt is unpowered.
        if (!leadsToNowhere) BeltHelper.entityPreventDespawning(level, pos, !isPowered, entity);

        double speedMax = 0.192;
        double boost = 0.084;
        BeltHelper.moveEntityOnBelt(level, pos, entity, facing, speedMax, boost);
    }
}
