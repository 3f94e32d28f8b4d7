/*
 * Picks the direction a belt sends an entity from the block's facing, its redstone power and which
 * neighbours are belts or empty; the entity itself is not consulted. When powered, it turns left,
 * or else right, toward an empty or belt position. Otherwise, with belts on both sides and no belt
 * ahead, it turns right, and failing both it keeps going forward.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;
import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BlockEntityRedirectionBelt extends BlockEntityRedirectionBeltBase {
    public BlockEntityRedirectionBelt(BlockPos pos, BlockState state) {
        super(PCTiles.REDIRECTOR_BELT_BE.get(), pos, state);
    }

    @Override
    public Direction calculateItemDirection(Entity entity) {
        Level level = this.level;
        BlockPos pos = this.worldPosition;
        BlockState state = this.getBlockState();
        // Blocks without HORIZONTAL_FACING are treated as facing north.
        Direction facing = state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
                ? state.getValue(BlockStateProperties.HORIZONTAL_FACING)
                : Direction.NORTH;

        Direction redir;
        boolean isPowered = level.hasNeighborSignal(pos);

        redir = null;

        // PRIORITÀ 1: se ha un segnale redstone, prova a deviare a sinistra o a destra
        boolean redirected = false;
        if (isPowered) {
            Direction left = facing.getCounterClockWise();
            Direction right = facing.getClockWise();

            // Left is tried first, so with both sides open a powered belt always turns left; with
            // neither side open it falls through to the checks below.
            if (canRedirectTo(level, pos.relative(left))) {
                redir = left;
                redirected = true;
            } else if (canRedirectTo(level, pos.relative(right))) {
                redir = right;
                redirected = true;
            }
        }

        if (!redirected) {
            Direction left = facing.getCounterClockWise(); // EST → NORD
            Direction right = facing.getClockWise();       // EST → SUD

            if (BeltHelper.isTransporterAt(level, pos.relative(left)) &&
                    BeltHelper.isTransporterAt(level, pos.relative(right)) &&
                    !BeltHelper.isTransporterAt(level, pos.relative(facing))) {
                redir = right; // prendi la destra
                redirected = true;
            }
        }

        // PRIORITÀ 3: altrimenti prosegue dove guarda
        if (!redirected) {
                redir = facing;

        }

        // Every branch assigns redir, so the result is never null.
        return redir;
    }


    /**
     * A position counts as reachable when it is an empty block or holds a transporter according to
     * BeltHelper.
     */
    private boolean canRedirectTo(Level level, BlockPos targetPos) {
        if (level.isEmptyBlock(targetPos)) return true;
        return BeltHelper.isTransporterAt(level, targetPos);
    }
}
