package com.rennelin.powercraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.rennelin.powercraft.common.tile.HologramFieldBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a miniature of the blocks and entities within RADIUS of the hologram field, centred on
 * the block above it and shrunk so the whole cube fits in that block.
 */
public class HologramFieldRenderer implements BlockEntityRenderer<HologramFieldBlockEntity> {
    private static final int RADIUS = 5;
    private static final float SCALE = 1.0f / (2 * RADIUS + 1);

    public HologramFieldRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(HologramFieldBlockEntity blockEntity, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = blockEntity.getLevel();
        if (level == null) return;
        Minecraft mc = Minecraft.getInstance();
        BlockPos origin = blockEntity.getBlockPos();

        poseStack.pushPose();
        // The field's own block lands on the centre of the block above it.
        poseStack.translate(0.5, 1.5, 0.5);
        poseStack.scale(SCALE, SCALE, SCALE);

        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int y = -RADIUS; y <= RADIUS; y++) {
                for (int z = -RADIUS; z <= RADIUS; z++) {
                    BlockState state = level.getBlockState(origin.offset(x, y, z));
                    if (state.isAir()) continue;
                    poseStack.pushPose();
                    // A block model spans 0..1: moved back by half a block, it is centred on its offset.
                    poseStack.translate(x - 0.5, y - 0.5, z - 0.5);
                    mc.getBlockRenderer().renderSingleBlock(state, poseStack, bufferSource, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
                    poseStack.popPose();
                }
            }
        }

        // Entity positions are taken relative to the field's centre, matching the block offsets.
        Vec3 centre = Vec3.atCenterOf(origin);
        for (Entity entity : level.getEntities(null, new AABB(origin).inflate(RADIUS))) {
            double x = Mth.lerp(partialTicks, entity.xo, entity.getX()) - centre.x;
            double y = Mth.lerp(partialTicks, entity.yo, entity.getY()) - centre.y;
            double z = Mth.lerp(partialTicks, entity.zo, entity.getZ()) - centre.z;
            poseStack.pushPose();
            poseStack.translate(x, y, z);
            mc.getEntityRenderDispatcher().render(entity, 0, 0, 0, entity.getViewYRot(partialTicks), partialTicks, poseStack, bufferSource, LightTexture.FULL_BRIGHT);
            poseStack.popPose();
        }
        poseStack.popPose();
    }
}
