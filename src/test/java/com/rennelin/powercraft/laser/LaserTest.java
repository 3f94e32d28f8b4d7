/*
 * Drives the laser block through a running game and checks the beam it builds, each lens's effect,
 * the mirror, sensor and crystals, a custom beam handler, and what the client draws. Most tests
 * call laser() and then read the beam back as the block entity's list of sections, one block
 * position per step of the path. east(n) names the block n steps along a straight beam, so section
 * index k is east(k + 1). render() and dust() look only at the client side: the line vertices the
 * renderer writes, and the colour of the dust particle centred in a block.
 */
package com.rennelin.powercraft.laser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.rennelin.powercraft.GameTestBase;
import com.rennelin.powercraft.client.render.LaserBlockRenderer;
import com.rennelin.powercraft.common.block.LaserBlock;
import com.rennelin.powercraft.common.block.LaserSensorBlock;
import com.rennelin.powercraft.common.laser.ILaserBeamHandler;
import com.rennelin.powercraft.common.tile.LaserBlockEntity;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class LaserTest extends GameTestBase {
    private final BlockPos laser = new BlockPos(0, 64, 0);

    /** Places the laser as a player looking east, fits the lens (if any) and powers it from behind. */
    private LaserBlockEntity laser(ItemStack lens) {
        // A yaw of -90 looks east, and the laser placed this way beams toward positive x, as every
        // section list here expects.
        player.setYRot(-90);
        place(laser, new ItemStack(PCBlocks.LASER.get()));
        if (!lens.isEmpty()) {
            hold(lens);
            useOn(laser, Direction.UP);
        }
        // Flag 3 updates neighbours and sends the change to clients, so the laser sees the power
        // and the client copy follows.
        level.setBlock(laser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        // One tick lets the powered laser work out its sections; callers assert straight away
        // without ticking again.
        tick(1);
        return (LaserBlockEntity) level.getBlockEntity(laser);
    }

    private static BlockPos east(int n) {
        return new BlockPos(n, 64, 0);
    }

    @Test
    void thePoweredBeamRunsAlongItsFacingAsFarAsItsLensLetsItAndStopsAtSolidBlocks() {
        player.setYRot(-90);
        place(laser, new ItemStack(PCBlocks.LASER.get()));
        tick(1);
        LaserBlockEntity be = (LaserBlockEntity) level.getBlockEntity(laser);
        assertTrue(be.getLaserSections().isEmpty());

        level.setBlock(laser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(1);
        // Without a lens the beam is 32 sections long and starts one block in front of the laser:
        // index 31 is east(32).
        assertEquals(east(32), be.getLaserSections().get(31));
        assertEquals(32, be.getLaserSections().size());

        hold(new ItemStack(PCItems.LENS_EXTENDED.get()));
        useOn(laser, Direction.UP);
        tick(1);
        // The extended lens sets LENS_TYPE to 1, leaves the hand empty and doubles the reach, so
        // the last section is east(64).
        assertEquals(1, state(laser).getValue(LaserBlock.LENS_TYPE));
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(east(64), be.getLaserSections().get(be.getLaserSections().size() - 1));

        // Glass and a crystal let the beam through and stone stops it, but the stopping block is
        // itself the last section: the list ends at east(6).
        level.setBlock(east(3), Blocks.GLASS.defaultBlockState(), 3);
        level.setBlock(east(4), PCBlocks.BLUE_CRYSTAL.get().defaultBlockState(), 3);
        level.setBlock(east(6), Blocks.STONE.defaultBlockState(), 3);
        tick(1);
        assertEquals(List.of(east(1), east(2), east(3), east(4), east(5), east(6)), be.getLaserSections());
    }

    @Test
    void aMirrorTurnsTheBeamOntoASensorThatSignalsOnlyWhileTheBeamIsThere() {
        BlockPos mirror = east(4);
        BlockPos sensor = new BlockPos(4, 64, -3);
        // The mirror is placed facing north (yaw 180); placed that way, it turns the eastbound
        // beam north toward the sensor at z -3.
        player.setYRot(180);
        place(mirror, new ItemStack(PCBlocks.MIRROR.get()));
        place(sensor, new ItemStack(PCBlocks.LASER_SENSOR.get()));
        // Stone two blocks past the sensor ends the beam, so the sections show the beam going on
        // through the sensor.
        level.setBlock(new BlockPos(4, 64, -5), Blocks.STONE.defaultBlockState(), 3);
        LaserBlockEntity be = laser(ItemStack.EMPTY);
        tick(5);

        assertEquals(List.of(east(1), east(2), east(3), mirror, mirror.north(), mirror.north(2), sensor,
                sensor.north(), sensor.north(2)), be.getLaserSections());
        assertTrue(state(sensor).getValue(LaserSensorBlock.POWERED));
        assertEquals(15, level.getBestNeighborSignal(sensor.above()));

        // Removing the redstone block unpowers the laser; four ticks later the sensor is off and
        // its output is 0.
        level.removeBlock(laser.west(), false);
        tick(4);
        assertFalse(state(sensor).getValue(LaserSensorBlock.POWERED));
        assertEquals(0, level.getBestNeighborSignal(sensor.above()));
    }

    @Test
    void theDamageLensHurtsAMobInTheBeam() {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        // x 5.5, z 0.5 is the middle of east(5), on the beam; the single tick inside laser() is
        // enough to hurt it.
        zombie.setPos(5.5, 64, 0.5);
        level.addFreshEntity(zombie);
        laser(new ItemStack(PCItems.LENS_DAMAGE.get()));
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
    }

    @Test
    void theSensorLensSignalsWhileALivingEntityIsInTheBeam() {
        laser(new ItemStack(PCItems.LENS_SENSOR.get()));
        // With the sensor lens, the laser's own POWERED property is its output; with nothing in
        // the beam it stays false even though power is there.
        assertFalse(state(laser).getValue(LaserBlock.POWERED));

        Pig pig = new Pig(EntityType.PIG, level);
        pig.setPos(7.5, 64, 0.5);
        level.addFreshEntity(pig);
        tick(1);
        assertTrue(state(laser).getValue(LaserBlock.POWERED));
        assertEquals(15, level.getBestNeighborSignal(laser.above()));
        // Switched off with the pig still there, the signal goes too.
        level.setBlock(laser.west(), Blocks.AIR.defaultBlockState(), 3);
        tick(1);
        assertFalse(state(laser).getValue(LaserBlock.POWERED));
        // Power returns before the pig goes, so the last check sees the signal drop because the
        // beam is empty, not because the laser is off.
        level.setBlock(laser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);

        pig.discard();
        tick(1);
        assertFalse(state(laser).getValue(LaserBlock.POWERED));
    }

    @Test
    void theLootLensPutsItemsOnTheBeamIntoAChestBesideTheLaser() {
        BlockPos chest = laser.south();
        level.setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        // Three diamonds lie in east(6), on the beam; the chest south of the laser ends up with
        // all 3 and the entity is removed.
        ItemEntity item = new ItemEntity(level, 6.5, 64, 0.5, new ItemStack(Items.DIAMOND, 3));
        level.addFreshEntity(item);
        laser(new ItemStack(PCItems.LENS_LOOT.get()));

        assertTrue(item.isRemoved());
        assertEquals(3, ((Container) level.getBlockEntity(chest)).countItem(Items.DIAMOND));
    }

    /** Splits an incoming beam: it goes on north and a branch goes south. */
    private static class Splitter extends Block implements ILaserBeamHandler {
        Splitter() {
            super(BlockBehaviour.Properties.of());
        }

        @Override
        public LaserBeamInteraction onLaserHit(Level level, BlockPos pos, BlockState state, Direction incomingDir, int lensType) {
            // Every argument is ignored, so a hit from any side and with any lens gives the same
            // two directions; the sections list the north branch in full before the south one.
            return LaserBeamInteraction.splitTo(List.of(Direction.NORTH, Direction.SOUTH));
        }
    }

    @Test
    void aBlockHandlingTheBeamSplitsItAndTheRendererDrawsEachBranchFromTheSplit() {
        BlockPos split = east(3);
        level.setBlock(split, new Splitter().defaultBlockState(), 3);
        // Stone three blocks north and two blocks south ends each branch, giving three north and
        // two south sections after the split block.
        level.setBlock(split.north(3), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(split.south(2), Blocks.STONE.defaultBlockState(), 3);
        LaserBlockEntity be = laser(ItemStack.EMPTY);

        assertEquals(List.of(east(1), east(2), split, split.north(), split.north(2), split.north(3),
                split.south(), split.south(2)), be.getLaserSections());
        List<BufferBuilder.Vertex> lines = render();
        // Seven lines and two end marks per section: the first of each group is the beam's core.
        for (int i = 0; i < lines.size(); i += 18) {
            BufferBuilder.Vertex a = lines.get(i), b = lines.get(i + 1);
            // The core spans exactly one block along a single axis: the sum of its absolute axis
            // differences is 1, within float tolerance.
            assertEquals(1.0, Math.abs(a.x - b.x) + Math.abs(a.y - b.y) + Math.abs(a.z - b.z), 1e-4, "section " + i / 18);
            // The normal runs along the line, so the shader widens it across.
            assertEquals(List.of(b.x - a.x, b.y - a.y, b.z - a.z), List.of(a.normalX, a.normalY, a.normalZ));
        }
    }

    @Test
    void crystalsCanBePlacedAndTintTheBeamAndTheRendererDrawsOnlyAPoweredBeam() {
        place(east(3), new ItemStack(PCBlocks.RED_CRYSTAL.get()));
        assertEquals(PCBlocks.RED_CRYSTAL.get(), state(east(3)).getBlock());
        player.setYRot(-90);
        place(laser, new ItemStack(PCBlocks.LASER.get()));
        tick(1);
        // While unpowered, the renderer writes no lines and no dust particles appear.
        assertTrue(render().isEmpty());
        assertTrue(mc.level.particles.isEmpty());

        level.setBlock(laser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(1);
        // Powered: 32 sections times 18 vertices gives 576.
        assertEquals(32 * 18, render().size());
        assertEquals(new Vector3f(1, 1, 1), dust(east(2)));
        float r = 0xB0 / 255f, g = 0x2E / 255f, b = 0x26 / 255f;
        // At the crystal each channel lies halfway between white and the crystal's colour, for
        // example (1 + r) / 2 for red, and east(9) keeps that tint.
        assertEquals(new Vector3f((1 + r) / 2, (1 + g) / 2, (1 + b) / 2), dust(east(3)));
        assertEquals(dust(east(3)), dust(east(9)));
    }

    private Vector3f dust(BlockPos pos) {
        for (ClientLevel.Particle p : mc.level.particles) {
            // Exact equality works because block centres are whole numbers plus 0.5, which a
            // double holds exactly; the first match wins, and null means no dust there.
            if (p.x() == pos.getX() + 0.5 && p.y() == pos.getY() + 0.5 && p.z() == pos.getZ() + 0.5) {
                return ((DustParticleOptions) p.options()).getColor();
            }
        }
        return null;
    }

    /** The lines LaserBlockRenderer emits for the client's laser. */
    private List<BufferBuilder.Vertex> render() {
        LaserBlockRenderer renderer = new LaserBlockRenderer(new BlockEntityRendererProvider.Context(mc.getBlockRenderer(), mc.font));
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // It draws the client's block entity, so the result also depends on the beam state having
        // reached the client.
        renderer.render((LaserBlockEntity) mc.level.getBlockEntity(laser), 0, new PoseStack(), buffers, 0, 0);
        BufferBuilder lines = buffers.buffers.get(RenderType.lines());
        return lines == null ? List.of() : lines.vertices;
    }
}
