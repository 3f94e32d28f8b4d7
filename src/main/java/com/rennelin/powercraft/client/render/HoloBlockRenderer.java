/*
 * Draws the block state held by a HoloBlockEntity as an ordinary block model at the entity's
 * position, at full brightness regardless of world light. The entity only supplies the state; all
 * drawing goes through the vanilla block render dispatcher.
 */
package com.rennelin.powercraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.rennelin.powercraft.common.tile.HoloBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

public class HoloBlockRenderer implements BlockEntityRenderer<HoloBlockEntity> {

    public HoloBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(
            HoloBlockEntity blockEntity,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        BlockState state = blockEntity.getHoloState();
        // An air state means nothing is projected, so the method returns before touching the pose
        // stack.
        if (state.isAir()) return;

        BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();

        // The push and pop bracket the draw, so the pose stack goes back to the caller's state
        // whatever renderSingleBlock does to it.
        poseStack.pushPose();
        // Renderowanie samego modelu bloku przez renderSingleBlock
        dispatcher.renderSingleBlock(
                state,
                poseStack,
                bufferSource,
                LightTexture.FULL_BRIGHT, // ignorujemy oświetlenie świata (jasność 15 dla nieba i bloku)
                packedOverlay
        );


        poseStack.popPose();
    }



}
