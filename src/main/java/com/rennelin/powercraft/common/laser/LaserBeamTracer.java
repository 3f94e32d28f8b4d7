package com.rennelin.powercraft.common.laser;

import com.rennelin.powercraft.common.block.CrystalBlock;
import com.rennelin.powercraft.common.block.LaserSensorBlock;
import com.rennelin.powercraft.common.block.MirrorBlock;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.FastColor;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

/**
 * Emits a laser beam from a source block and fires the appropriate action for each lens type
 * on every block the beam passes through.
 *
 * <p>The beam travels up to {@code maxDist} blocks (64 for lens 1, 32 for all others)
 * and stops at the first solid full block.</p>
 */
public final class LaserBeamTracer {

    private LaserBeamTracer() {}

    /**
     * Result of a beam trace.
     *
     * @param entityFound true if a living entity was hit (only meaningful for lens 3)
     * @param lastPos     position of the block where the beam stopped (or last visited)
     * @param lastDirection direction of final beam segment
     */
    public record BeamResult(boolean entityFound, BlockPos lastPos, Direction lastDirection) {}

    /**
     * A queued branch: where it starts, which way it goes and how many steps it may still travel.
     */
    private record Beam(BlockPos origin, Direction dir, int remaining) {}

    /**
     * Traces the beam and fires lens-type-specific actions at each block.
     *
     * @param level          the world
     * @param origin         position the beam starts from
     * @param dir            initial beam direction
     * @param lensType       lens type (1=long range, 2=damage, 3=entity detection, 4=item collection)
     * @param collectItems   called for every ItemEntity on a lens-4 beam block (server only)
     * @return whether an entity was found (lens 3), the last visited position and the last direction
     */
    public static BeamResult trace(Level level,
                                   BlockPos origin, Direction dir, int lensType,
                                   Consumer<ItemEntity> collectItems) {
        return trace(level, origin, dir, lensType, collectItems, null);
    }

    public static BeamResult trace(Level level,
                                   BlockPos origin, Direction dir, int lensType,
                                   Consumer<ItemEntity> collectItems,
                                   List<BlockPos> renderPoints) {
        // Range budget for the first beam. A split branch inherits only what its parent had left.
        int maxDist = (lensType == 1) ? 64 : 32;

        boolean entityFound = false;
        // If no step ever runs, the result reports the origin and initial direction.
        BlockPos lastPos = origin;
        Direction lastDirection = dir;

        Deque<Beam> queue = new ArrayDeque<>();
        queue.add(new Beam(origin, dir, maxDist));

        int beamsProcessed = 0;
        // At most 32 beams are traced per call, which bounds splits that feed each other.
        while (!queue.isEmpty() && beamsProcessed < 32) {
            Beam beam = queue.pollFirst();
            beamsProcessed++;

            // Starting color
            Vector3f color = baseColor(lensType);
            // Stepping moves first, so the origin block itself is never examined.
            BlockPos.MutableBlockPos current = beam.origin().mutable();
            Direction currentDir = beam.dir();
            int stepsLeft = beam.remaining();

            for (int i = 0; i < stepsLeft; i++) {
                current.move(currentDir);
                BlockPos pos = current.immutable();
                lastPos = pos;
                lastDirection = currentDir;
                if (renderPoints != null) {
                    // Every visited block is recorded, including the one that stops the beam.
                    renderPoints.add(pos);
                }

                BlockState hitState = level.getBlockState(pos);

                // Mix laser color with crystal
                if (hitState.getBlock() instanceof CrystalBlock crystal) {
                    // Each crystal averages into the color. For example, lens 2 red (1, 0.1, 0.1)
                    // through a crystal of (0, 0, 1) gives (0.5, 0.05, 0.55).
                    mixColor(color, crystal);
                }

                if (level.isClientSide()) {
                    // Spawn particle along the beam
                    level.addParticle(new DustParticleOptions(new Vector3f(color), 1f),
                            pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0.0, 0.0, 0.0);
                } else {
                    // Lens 4: collect ItemEntities
                    if (lensType == 4 && collectItems != null) {
                        level.getEntitiesOfClass(ItemEntity.class, new AABB(pos)).forEach(collectItems);
                    }

                    // Lens 3: detect entities
                    if (lensType == 3 && !entityFound) {
                        entityFound = !level.getEntitiesOfClass(LivingEntity.class, new AABB(pos)).isEmpty();
                    }

                    // Lens 2: damage living entities
                    if (lensType == 2) {
                        // Each branch crossing this block calls hurt again, so overlapping
                        // branches hit more than once.
                        level.getEntitiesOfClass(LivingEntity.class, new AABB(pos))
                                .forEach(e -> e.hurt(level.damageSources().magic(), 2.0F));
                    }

                    if (hitState.getBlock() instanceof LaserSensorBlock laserSensor) {
                        laserSensor.activate(level, pos);
                    }
                }

                // ILaserBeamHandler dispatch happens on both sides.
                if (hitState.getBlock() instanceof ILaserBeamHandler laserHandler) {
                    ILaserBeamHandler.LaserBeamInteraction interaction =
                            laserHandler.onLaserHit(level, pos, hitState, currentDir, lensType);

                    List<Direction> redirects = interaction.redirectDirs();
                    if (!redirects.isEmpty()) {
                        Direction primary = redirects.get(0);
                        for (int r = 1; r < redirects.size(); r++) {
                            Direction extra = redirects.get(r);
                            if (extra != null) {
                                // New branches start at this block with the range left after this
                                // step. For example, a hit at i = 9 of 32 leaves 22.
                                queue.addLast(new Beam(pos, extra, stepsLeft - i - 1));
                            }
                        }
                        if (primary != null) {
                            // Turning here skips the mirror and solid-block checks for this block.
                            currentDir = primary;
                            continue;
                        }
                    }
                    // Pass-through also skips the solid check, so even a full block is crossed.
                    if (interaction.passThrough()) continue;

                    // Stop ends only this branch; queued branches still run.
                    if (interaction.stop()) break;
                }

                // Mirror turns the beam to its facing.
                if (hitState.getBlock() instanceof MirrorBlock) {
                    // Mirrors take their new direction from FACING alone, whatever the incoming
                    // direction.
                    currentDir = hitState.getValue(MirrorBlock.FACING);
                } else if (!(hitState.getBlock() instanceof CrystalBlock)
                        && !(hitState.getBlock() instanceof StainedGlassBlock)
                        && !(hitState.getBlock() instanceof TransparentBlock)
                        && !(hitState.getBlock() instanceof LaserSensorBlock)
                        && hitState.isCollisionShapeFullBlock(level, pos)) {
                    // Solid full blocks stop the beam.
                    break;
                }
            }
        }

        // lastPos and lastDirection come from the last step of whichever branch ran last, not
        // necessarily the first beam.
        return new BeamResult(entityFound, lastPos, lastDirection);
    }

    private static Vector3f baseColor(int lensType) {
        // Lens types outside 1 to 4 stay white.
        Vector3f color = new Vector3f(1f, 1f, 1f);
        if (lensType == 1) color = new Vector3f(0.2f, 0.4f, 1.0f);
        if (lensType == 2) color = new Vector3f(1.0f, 0.1f, 0.1f);
        if (lensType == 3) color = new Vector3f(0.1f, 1.0f, 0.1f);
        if (lensType == 4) color = new Vector3f(1.0f, 0.5f, 0.0f);
        return color;
    }

    private static void mixColor(Vector3f color, CrystalBlock crystal) {
        int crystalColor = crystal.getColor().getTextureDiffuseColor();
        // Channels are scaled from 0-255 to 0-1 to match the beam vector.
        float cR = FastColor.ARGB32.red(crystalColor) / 255f;
        float cG = FastColor.ARGB32.green(crystalColor) / 255f;
        float cB = FastColor.ARGB32.blue(crystalColor) / 255f;
        color.x = (color.x + cR) / 2f;
        color.y = (color.y + cG) / 2f;
        color.z = (color.z + cB) / 2f;
    }
}
