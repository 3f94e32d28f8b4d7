package com.rennelin.powercraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.rennelin.powercraft.common.block.LaserBlock;
import com.rennelin.powercraft.common.tile.LaserBlockEntity;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * Draws the beam as a chain of lines from this block's centre through each laser section, tinted
 * by the lens.
 */
public class LaserBlockRenderer implements BlockEntityRenderer<LaserBlockEntity> {
    public LaserBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(LaserBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer, int light, int overlay) {
        List<BlockPos> segments = be.getLaserSections();
        // A null or empty section list draws no beam.
        if (segments == null || segments.isEmpty()) return;

        int lens = be.getBlockState().getValue(LaserBlock.LENS_TYPE);
        
        // Color based on lens type
        float r = 1.0f, g = 1.0f, b = 1.0f, a = 0.7f; // Default white/translucent
        // Lens values other than 1–4 keep the default white.
        if (lens == 1) { r = 0.2f; g = 0.4f; b = 1.0f; } // Blue
        else if (lens == 2) { r = 1.0f; g = 0.1f; b = 0.1f; } // Red
        else if (lens == 3) { r = 0.1f; g = 1.0f; b = 0.1f; } // Green
        else if (lens == 4) { r = 1.0f; g = 0.5f; b = 0.0f; } // Orange

        // The lines render type takes vertices in pairs, two per segment. Every addVertex below
        // must stay paired, and each needs a normal for the line format: the line's direction,
        // across which the shader widens it.
        VertexConsumer vc = buffer.getBuffer(RenderType.lines());
        Matrix4f mat = pose.last().pose();

        BlockPos origin = be.getBlockPos();

        // Beam properties
        BlockPos prev = origin;
        float t = 0.05f; // core thickness
        // Seven copies of each segment: one on the axis and six shifted by ±t along X, Y and Z.
        // Together they fake beam thickness.
        float[][] offsets = {
                {0, 0, 0}, // core
                {t, 0, 0}, {-t, 0, 0}, // X thickness
                {0, t, 0}, {0, -t, 0}, // Y thickness
                {0, 0, t}, {0, 0, -t}  // Z thickness
        };

        for (BlockPos p : segments) {
            // A branch starts beside the block that split it, not where the previous branch ended.
            if (prev.distManhattan(p) != 1) {
                prev = segments.stream().filter(q -> q.distManhattan(p) == 1).findFirst().orElse(prev);
            }
            // Coordinates are relative to the block entity, because the pose is already at its
            // position. +0.5 centres them. With the origin at (10,64,10) and p at (10,64,15), the
            // segment end is x2=0.5, z2=5.5.
            float x1 = prev.getX() - origin.getX() + 0.5f;
            float y1 = prev.getY() - origin.getY() + 0.5f;
            float z1 = prev.getZ() - origin.getZ() + 0.5f;
            float x2 = p.getX() - origin.getX() + 0.5f;
            float y2 = p.getY() - origin.getY() + 0.5f;
            float z2 = p.getZ() - origin.getZ() + 0.5f;

            // Render multiple offset lines for a "thick" look
            for (float[] o : offsets) {
                vc.addVertex(mat, x1 + o[0], y1 + o[1], z1 + o[2]).setColor(r, g, b, a).setNormal(x2 - x1, y2 - y1, z2 - z1);
                vc.addVertex(mat, x2 + o[0], y2 + o[1], z2 + o[2]).setColor(r, g, b, a).setNormal(x2 - x1, y2 - y1, z2 - z1);
            }

            // Render ends (small crosses)
            float s = 0.12f; // size of end marker
            // Two short lines cross at each segment end, one along X and one along Y. There is
            // none along Z.
            vc.addVertex(mat, x2 - s, y2, z2).setColor(r, g, b, a).setNormal(1, 0, 0);
            vc.addVertex(mat, x2 + s, y2, z2).setColor(r, g, b, a).setNormal(1, 0, 0);
            vc.addVertex(mat, x2, y2 - s, z2).setColor(r, g, b, a).setNormal(0, 1, 0);
            vc.addVertex(mat, x2, y2 + s, z2).setColor(r, g, b, a).setNormal(0, 1, 0);

            // The next segment starts where this one ended, so consecutive sections join into one
            // beam.
            prev = p;
        }
    }

    @Override
    public AABB getRenderBoundingBox(LaserBlockEntity blockEntity) {
        // An infinite box keeps the beam drawn when the block itself is off-screen but part of the
        // beam is visible.
        return AABB.INFINITE;
    }
}
