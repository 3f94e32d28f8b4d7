/*
 * Checks hologram rendering. With the hologram helmet worn, one rendered frame draws the floor
 * around the player as scaled blocks ahead of the eyes, and draws nearby entities at matching
 * offsets. Sneak-scrolling then grows that scale instead of changing the hotbar slot. A placed
 * hologram field draws its surroundings shrunk around the block above it. Every position is read
 * back from the translation of a recorded draw's pose matrix.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.rennelin.powercraft.common.tile.HologramFieldBlockEntity;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher.DrawnBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class HologramTest extends GameTestBase {
    /**
     * Turns a pose matrix's translation part into a Vec3, the point where that draw was placed.
     */
    private static Vec3 at(Matrix4f pose) {
        Vector3f t = pose.getTranslation(new Vector3f());
        return new Vec3(t.x, t.y, t.z);
    }

    /**
     * Puts a pig on the floor level y = 64 at the given x and z, already added to the server
     * level.
     */
    private Pig pigAt(double x, double z) {
        Pig pig = new Pig(EntityType.PIG, level);
        pig.moveTo(x, 64, z, 0, 0);
        level.addFreshEntity(pig);
        return pig;
    }

    /** The helmet's scale, from the distance between two neighbouring floor blocks of one frame. */
    private double frameScale(List<DrawnBlock> drawn) {
        // Relies on the frame's last two recorded blocks lying one z step apart, so their z
        // difference equals one block times the scale; with fewer than two entries, get throws.
        return at(drawn.get(drawn.size() - 1).pose()).z - at(drawn.get(drawn.size() - 2).pose()).z;
    }

    @Test
    void wornHelmetShowsTheBlocksAroundAndSneakScrollScalesThem() {
        // This is the renderer's live list, so every render appends to it; it must be cleared
        // before a later frame is measured on its own.
        List<DrawnBlock> drawn = mc.getBlockRenderer().drawn;
        mc.renderLevel(1);
        scrollWhileSneaking();
        assertTrue(drawn.isEmpty());
        // Without the helmet nothing is drawn, and the sneak-scroll reaches the hotbar, leaving
        // slot 8 selected.
        assertEquals(8, mc.player.getInventory().selected);

        hold(new ItemStack(PCItems.HOLOGRAM_HELMET.get()));
        // Right-clicking the air with the helmet puts it on.
        use();
        pigAt(2.5, 3.5);
        mc.renderLevel(1);
        // The floor within 5 blocks of the player's block, once per frame.
        assertEquals(121, drawn.size());
        // The single entity draw is the pig.
        assertEquals(1, mc.getEntityRenderDispatcher().drawn.size());
        double scale = frameScale(drawn);
        // The block under the player sits on the point 3 blocks ahead of the eyes.
        Vec3 under = mc.player.getLookAngle().scale(3).add(0, -scale, 0);
        // The floor block at y = 63 is one level below the player's block at y = 64, which is why
        // the expected point is lowered by exactly one scale unit.
        assertTrue(drawn.stream().anyMatch(d -> at(d.pose()).distanceTo(under) < 1e-4));
        // The pig is placed from the player's block, as the blocks are.
        Vec3 pig = mc.player.getLookAngle().scale(3).add(2.5 * scale, 0, 0.5 * scale);
        // Measured from the corner of the player's block (0, 64, 3), the pig at (2.5, 64, 3.5)
        // sits at (2.5, 0, 0.5), and each offset is multiplied by the scale.
        assertEquals(0, at(mc.getEntityRenderDispatcher().drawn.get(0).pose()).distanceTo(pig), 1e-4);

        scrollWhileSneaking();
        // The slot stays 8, so with the helmet on, the scroll went to the hologram and not to the
        // hotbar.
        assertEquals(8, mc.player.getInventory().selected);
        drawn.clear();
        mc.renderLevel(1);
        // One scroll notch while sneaking raises the scale by 0.005.
        assertEquals(scale + 0.005, frameScale(drawn), 1e-4);
    }

    /**
     * Only the client player sneaks, and only for the single scroll notch, so later steps run
     * unsneaked.
     */
    private void scrollWhileSneaking() {
        mc.player.setShiftKeyDown(true);
        mc.getWindow().scroll(1);
        mc.player.setShiftKeyDown(false);
    }

    @Test
    void fieldShowsTheBlocksAndEntitiesAroundIt() {
        BlockPos pos = new BlockPos(0, 64, 0);
        place(pos, new ItemStack(PCBlocks.HOLOGRAM_IB.get()));
        Pig pig = pigAt(2.5, 0.5);
        // Read from the client level, since block entity rendering runs client-side.
        HologramFieldBlockEntity field = (HologramFieldBlockEntity) mc.level.getBlockEntity(pos);
        mc.getBlockEntityRenderDispatcher().render(field, 1, new PoseStack(), new MultiBufferSource.BufferSource());

        // The floor within 5 blocks and the field itself, shrunk 11 times around the block above.
        List<DrawnBlock> drawn = mc.getBlockRenderer().drawn;
        // 121 floor blocks (11 × 11) plus the field's own block.
        assertEquals(122, drawn.size());
        Vec3 centre = new Vec3(0.5, 65.5, 0.5);
        // Each expected point is the object's offset from the field's block centre (0.5, 64.5,
        // 0.5), divided by 11 and added to centre. The field's corner (0, 64, 0) gives (-0.5,
        // -0.5, -0.5) / 11, and the pig at (2.5, 64, 0.5) gives (2, -0.5, 0) / 11.
        assertTrue(drawn.stream().anyMatch(d -> d.state().is(PCBlocks.HOLOGRAM.get())
                && at(d.pose()).distanceTo(centre.add(-0.5 / 11, -0.5 / 11, -0.5 / 11)) < 1e-4));
        assertTrue(mc.getEntityRenderDispatcher().drawn.stream().anyMatch(d -> d.entity() == pig
                && at(d.pose()).distanceTo(centre.add(2.0 / 11, -0.5 / 11, 0)) < 1e-4));
    }
}
