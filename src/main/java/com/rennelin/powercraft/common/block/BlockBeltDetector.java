/*
 * A belt that is also a redstone source. While an entity occupies its block space it is POWERED
 * and sends signal 15 out of every side, both direct and indirect. An entity entering an unpowered
 * belt triggers checkPressed. Once powered, the belt rechecks through scheduled ticks every 20
 * ticks and turns off on the first check that finds the space empty. Items are packed, and
 * entities are moved with the default belt speed.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;

public class BlockBeltDetector extends BlockBeltBase {

    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public BlockBeltDetector(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .setValue(POWERED, false));
    }

    @Override
    public int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        return state.getValue(POWERED) ? 15 : 0;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) ? 15 : 0;
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A scheduled tick that arrives after the belt is already off does nothing.
        if (state.getValue(POWERED)) {
            this.checkPressed(level, pos, state);
        }
    }

    private void checkPressed(Level level, BlockPos pos, BlockState state) {
        boolean isAlreadyActive = state.getValue(POWERED);

        // Counts every entity whose box overlaps the full block cube. That includes entities that
        // entityInside ignores, so these can keep the belt powered once it is on, even though they
        // cannot switch it on.
        boolean isPressed = !level.getEntities(null, new AABB(pos)).isEmpty();

        if (isPressed != isAlreadyActive) {
            level.setBlock(pos, state.setValue(POWERED, isPressed), Block.UPDATE_ALL);
            // setBlock already notifies direct neighbors. The extra update reaches the neighbors
            // of the block below, which this belt powers directly through its bottom face.
            this.updateNeighbors(level, pos);

            // A higher pitch when it switches on and a lower one when it switches off.
            float pitch = isPressed ? 0.6F : 0.5F;
            level.playSound(null, pos, SoundEvents.WOODEN_PRESSURE_PLATE_CLICK_ON, SoundSource.BLOCKS, 0.3F, pitch);
        }

        // Keep re-checking while something is still on the belt
        if (isPressed) {
            // 20 ticks is one second at the normal tick rate. When the space is empty, power goes
            // off and no new tick is scheduled, which ends the loop.
            level.scheduleTick(pos, this, 20);
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(POWERED);
    }

    private void updateNeighbors(Level level, BlockPos pos) {
        level.updateNeighborsAt(pos, this);
        level.updateNeighborsAt(pos.below(), this);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (BeltHelper.isEntityIgnored(entity)) return;

        // Runs only while unpowered, so an entity resting on the belt does not repeat the check
        // every tick. After that the scheduled tick takes over.
        if (!state.getValue(POWERED)) {
            checkPressed(level, pos, state);
        }

        if (entity instanceof ItemEntity) {
            BeltHelper.packItems(level, pos);
        }

        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos leadingPos = pos.relative(facing);
        boolean leadsToNowhere = BeltHelper.isBlocked(level, leadingPos);
        leadsToNowhere = leadsToNowhere && BeltHelper.isBeyondStorageBorder(level, facing, pos, entity, 0.8f);

        if (!leadsToNowhere) {
            // Always passes true, whereas the breaker belt passes true only while unpowered.
            BeltHelper.entityPreventDespawning(level, pos, true, entity);
        }

        // Uses the overload without speed arguments, so this belt moves entities at the default
        // speed.
        BeltHelper.moveEntityOnBelt(level, pos, entity, facing);
    }
}
