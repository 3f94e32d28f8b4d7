/*
 * A block implements this contract to decide what a laser beam does on reaching it. onLaserHit
 * receives the world, position, state, incoming direction and lens type, and it returns a
 * LaserBeamInteraction. The factories build four shapes: stop, pass through, a single redirect, or
 * a split.
 */
package com.rennelin.powercraft.common.laser;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Allows any block to interact with a PowerCraft laser beam.
 */
public interface ILaserBeamHandler {

    record LaserBeamInteraction(
            boolean stop,
            List<Direction> redirectDirs,
            boolean passThrough) {

        public static LaserBeamInteraction stopBeam() {
            return new LaserBeamInteraction(true, List.of(), false);
        }

        /** Beam passes through block unchanged. */
        public static LaserBeamInteraction passThroughBeam() {
            return new LaserBeamInteraction(false, List.of(), true);
        }

        public static LaserBeamInteraction redirectTo(Direction redirectDir) {
            // A null direction gives an empty list with both flags false, so the result neither
            // stops, passes, nor redirects.
            return new LaserBeamInteraction(false, redirectDir == null ? List.of() : List.of(redirectDir), false);
        }

        public static LaserBeamInteraction splitTo(List<Direction> redirectDirs) {
            // List.copyOf detaches the result from the caller's list and throws on any null
            // element.
            return new LaserBeamInteraction(false, redirectDirs == null ? List.of() : List.copyOf(redirectDirs), false);
        }
    }

    LaserBeamInteraction onLaserHit(Level level, BlockPos pos, BlockState state, Direction incomingDir, int lensType);
}
