/*
 * Beam detector. activate, called by the beam tracer, stamps the game time of the hit in lastHit
 * and turns POWERED on. tick, scheduled two ticks ahead, uses that stamp to keep the output on or
 * turn it off. getSignal gives 15 on every side while POWERED.
 */
package com.rennelin.powercraft.common.block;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Gives a redstone signal while a laser beam reaches it. The tracer calls activate every tick the
 * beam crosses it; a scheduled tick turns it off once a tick has passed with no hit.
 */
public class LaserSensorBlock extends Block {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    /** The game time of the last hit, by level and position. */
    private final Map<Level, Map<BlockPos, Long>> lastHit = new WeakHashMap<>();

    public LaserSensorBlock(Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    public void activate(Level level, BlockPos pos) {
        // One inner map per level keeps the same position in two dimensions apart; the stamp is
        // written before the state check, so hits count even while already powered.
        lastHit.computeIfAbsent(level, l -> new HashMap<>()).put(pos, level.getGameTime());
        BlockState state = level.getBlockState(pos);
        if (!state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, true), Block.UPDATE_ALL);
            // Only the off-to-on change schedules a tick; after that, tick reschedules itself, so
            // repeated hits do not pile up ticks.
            level.scheduleTick(pos, this, 2);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        Long hit = lastHit.getOrDefault(level, Map.of()).get(pos);
        // Example: a tick at game time 102 stays on if the last hit was at 101 or later and turns
        // off if it was at 100.
        if (hit != null && hit >= level.getGameTime() - 1) {
            level.scheduleTick(pos, this, 2);
        } else {
            level.setBlock(pos, state.setValue(POWERED, false), Block.UPDATE_ALL);
        }
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) ? 15 : 0;
    }
}
