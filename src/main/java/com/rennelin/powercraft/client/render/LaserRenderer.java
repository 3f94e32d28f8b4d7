/*
 * Draws a laser block entity's beam as a tinted, translucent, full-bright square column using the
 * beacon beam texture, one block tall for each position the entity lists. render reads those
 * positions and the block state's lens value, picks a colour, then for each position moves the
 * pose stack from the entity's own block to that block and emits four side quads through
 * renderFace. Nothing is drawn when the list is empty.
 */
package com.rennelin.powercraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.rennelin.powercraft.common.block.LaserBlock;
import com.rennelin.powercraft.common.tile.LaserBlockEntity;

import java.util.List;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class LaserRenderer implements BlockEntityRenderer<LaserBlockEntity> {

    /**
     * Each quad maps UV 0 to 1 across this texture once per block.
     */
    public static final ResourceLocation BEACON_BEAM = ResourceLocation.withDefaultNamespace("textures/entity/beacon_beam.png");

    public LaserRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(LaserBlockEntity be, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
        List<BlockPos> segments = be.getLaserSections();
        if (segments.isEmpty()) return;

        // Lens 1 gives blue, 2 red and 3 green; any other value keeps the beam white.
        int lensType = be.getBlockState().getValue(LaserBlock.LENS_TYPE);
        float r = 1.0f;
        float g = 1.0f;
        float b = 1.0f;

        if (lensType == 1) {
            r = 0.2f;
            g = 0.2f;
            b = 1.0f;
        }
        if (lensType == 2) {
            r = 1.0f;
            g = 0.2f;
            b = 0.2f;
        }
        if (lensType == 3) {
            r = 0.2f;
            g = 1.0f;
            b = 0.2f;
        }

        // The boolean asks for the translucent beacon beam type, so the 0.6 alpha blends.
        VertexConsumer consumer = buffer.getBuffer(RenderType.beaconBeam(BEACON_BEAM, true));

        for (BlockPos segmentPos : segments) {
            // Push and pop keep each segment's translation from adding onto the next one.
            poseStack.pushPose();

            // The pose stack starts at this entity's block, so offsets are relative; a segment two
            // blocks above gives dy = 2.
            double dx = segmentPos.getX() - be.getBlockPos().getX();
            double dy = segmentPos.getY() - be.getBlockPos().getY();
            double dz = segmentPos.getZ() - be.getBlockPos().getZ();

            poseStack.translate(dx, dy, dz);

            Matrix4f matrix = poseStack.last().pose();

            // Faces span 0.35 to 0.65, a 0.3-wide column centred in the block.
            float size = 0.15f;

            // These two faces hold z fixed; the next two hold x fixed.
            renderFace(consumer, matrix, 0.5f - size, 0.5f + size, 0f, 1f, 0.5f - size, 0.5f - size, r, g, b);
            renderFace(consumer, matrix, 0.5f - size, 0.5f + size, 0f, 1f, 0.5f + size, 0.5f + size, r, g, b);

            renderFace(consumer, matrix, 0.5f - size, 0.5f - size, 0f, 1f, 0.5f - size, 0.5f + size, r, g, b);
            renderFace(consumer, matrix, 0.5f + size, 0.5f + size, 0f, 1f, 0.5f - size, 0.5f + size, r, g, b);

            poseStack.popPose();
        }
    }

    /**
     * The quad runs from corner (x1, z1) to (x2, z2) and from y1 to y2, lit full-bright so world
     * lighting does not dim it.
     */
    private void renderFace(VertexConsumer c, Matrix4f m, float x1, float x2, float y1, float y2, float z1, float z2, float r, float g, float b) {
        int light = LightTexture.FULL_BRIGHT;

        c.addVertex(m, x1, y1, z1).setColor(r, g, b, 0.6f).setUv(0, 0).setOverlay(1).setLight(light).setNormal(0, 1, 0);
        c.addVertex(m, x2, y1, z2).setColor(r, g, b, 0.6f).setUv(1, 0).setOverlay(1).setLight(light).setNormal(0, 1, 0);
        c.addVertex(m, x2, y2, z2).setColor(r, g, b, 0.6f).setUv(1, 1).setOverlay(1).setLight(light).setNormal(0, 1, 0);
        c.addVertex(m, x1, y2, z1).setColor(r, g, b, 0.6f).setUv(0, 1).setOverlay(1).setLight(light).setNormal(0, 1, 0);
    }
}
