/*
 * A vertical shaft block that lifts or lowers entities according to its TYPE state, where 1 means
 * down and is chosen when the placing player sneaks. Items are first packed and offered to a
 * minecart or to storage on the sides, then every entity has its vertical speed clamped and its
 * fall distance cleared. Inside a column of elevators the block drives the entity along and nudges
 * it away from the edges; at the column's end, or when powered, it sends the entity toward an exit
 * found by findExitDirection.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class BlockElevator extends Block {
    public static final IntegerProperty TYPE = IntegerProperty.create("type", 0, 1);

    /**
     * An entity within 0.25 of any horizontal edge is pushed back inward, and since this is under
     * half a block, opposite edges on one axis never both fire.
     */
    private static final double BORDERS = 0.25D;
    private static final double BORDER_BOOST = 0.062D;

    public BlockElevator() {
        super(BlockBehaviour.Properties.of().noOcclusion().strength(0.5f, 8f));
        registerDefaultState(stateDefinition.any().setValue(TYPE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TYPE);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A null player, as with placement by a non-player source, gives the upward type.
        return this.defaultBlockState().setValue(TYPE, (context.getPlayer() != null && context.getPlayer().isShiftKeyDown()) ? 1 : 0);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {

        if (BeltHelper.isEntityIgnored(entity)) {
            return;
        }
        if (entity instanceof ItemEntity itemEntity) {
            BeltHelper.packItems(level, pos);
            // A stored item is discarded here so that it cannot also be moved; the minecart is
            // tried first, and storeAllSides runs only if it declines.
            if (BeltHelper.storeItemIntoMinecart(level, pos, itemEntity) || BeltHelper.storeAllSides(level, pos, itemEntity)) {
                entity.discard();
                return;
            }
        }

        boolean isDown = state.getValue(TYPE) == 1;
        // A neighbour signal counts as end of shaft, so a powered elevator stops driving entities
        // vertically and sends them toward an exit.
        boolean isHalted = level.hasNeighborSignal(pos);


        // On détermine la boost et si on traite un joueur ou un item
        double borderBoost = (entity instanceof Player) ? 0.0155D : BORDER_BOOST;

        BlockPos nextPos = isDown ? pos.below() : pos.above();
        BlockState nextState = level.getBlockState(nextPos);
        boolean isEndOfShaft = nextState.getBlock() != this || isHalted;

        Vec3 motion = entity.getDeltaMovement();

        // Fast vertical speed is damped by 70 percent, so falling at -1.0 becomes -0.3, while -0.3
        // is left as it is.
        if (Math.abs(motion.y) > 0.4D) {
            entity.setDeltaMovement(motion.x, motion.y * 0.3D, motion.z);
        }
        entity.fallDistance = 0.0f;

        if (isEndOfShaft) {
            Direction exitDir = findExitDirection(level, pos);
            // With no exit found, the entity keeps only the damped motion and gets no push.
            if (exitDir != null) {
                BeltHelper.moveEntityOnBelt(level, pos, entity, exitDir);

            }
        } else {
            // Vitesse et décollage du sol
            double targetYMotion = isDown ? -0.2D : 0.3D;
            if (!isDown) {
                // Sécurité au sol pour les items comme pour les joueurs (permet de quitter le sol)
                if (motion.y < targetYMotion) {
                    entity.setDeltaMovement(motion.x, targetYMotion, motion.z);
                    if (entity.onGround()) entity.move(MoverType.SELF, new Vec3(0, 0.01D, 0));
                }
            } else {
                // Descente propre et stable
                if(motion.y > targetYMotion) entity.setDeltaMovement(motion.x, targetYMotion, motion.z);
            }

            // Stabilisation X et Z
            double entX = entity.getX();
            double entZ = entity.getZ();
            double dx = 0, dz = 0;

            // For a block at x=10, an item at x=10.8 is past 10.75 and gets dx=-0.062, while a
            // player there gets only -0.0155.
            if (entX > pos.getX() + 1.0D - BORDERS) dx -= borderBoost;
            if (entX < pos.getX() + BORDERS)         dx += borderBoost;
            if (entZ > pos.getZ() + 1.0D - BORDERS) dz -= borderBoost;
            if (entZ < pos.getZ() + BORDERS)         dz += borderBoost;

            entity.setDeltaMovement(entity.getDeltaMovement().add(dx, 0, dz));
        }
    }

    /**
     * Conveyors with free space above win over plain ledges; within each pass the first match in
     * horizontal-plane order is taken, and null means neither kind exists.
     */
    private Direction findExitDirection(Level level, BlockPos pos) {
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos neighbor = pos.relative(dir);
            if (BeltHelper.isConveyorAt(level, neighbor)) {
                if (level.isEmptyBlock(neighbor.above())) {
                    return dir;
                }
            }
        }
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos neighbor = pos.relative(dir);
            if (level.isEmptyBlock(neighbor) && !level.isEmptyBlock(neighbor.below())) {
                return dir;
            }
        }
        return null;
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean isDown = state.getValue(TYPE) == 1;
        // Only the lowest block of a downward column gets a thin floor, so entities stop at the
        // bottom, and every other elevator block lets entities pass through.
        if (isDown && level.getBlockState(pos.below()).getBlock() != this) {
            // La plateforme de 1 unité d'épaisseur (Y de 0 à 1)
            return Block.box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);
        }
        return Shapes.empty();
    }
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A full cube serves the outline and selection, while collision stays empty or thin.
        return Shapes.block();
    }
}
