/*
 * Draws each non-empty slot of the chest's inventory as a small item that floats and spins near
 * the block. For every slot, the shared Random is reseeded from the slot index, which fixes where
 * that item sits from frame to frame. Game time plus partial tick drives the bobbing and the spin.
 * The item renderer then draws the stack at half size inside a pushed pose.
 */
package com.rennelin.powercraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.rennelin.powercraft.common.tile.BigChestBlockEntity;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BigChestTER implements BlockEntityRenderer<BigChestBlockEntity> {
    private final ItemRenderer itemRenderer;
    /**
     * One instance is reused for all slots and frames, which works only because it is reseeded
     * before each use.
     */
    private final Random random = new Random();

    public BigChestTER(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(BigChestBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // The level is used without a null check, so the block entity must be in a level when it
        // is drawn.
        long time = be.getLevel().getGameTime();

        for (int i = 0; i < be.inventory.getSlots(); i++) {
            ItemStack stack = be.inventory.getStackInSlot(i);
            if (stack.isEmpty()) continue;

            // Deterministic random for item placement based on slot index
            random.setSeed(i * 12345L);
            // Each offset lies in [0.5, 3.5) blocks from the block's corner, so items may sit
            // outside the chest's own cell.
            double ox = random.nextDouble() * 3.0 + 0.5;
            double oy = random.nextDouble() * 3.0 + 0.5;
            double oz = random.nextDouble() * 3.0 + 0.5;

            poseStack.pushPose();
            
            // Floating and spinning animation
            poseStack.translate(ox, oy + Math.sin((time + partialTick + i) * 0.1) * 0.1, oz);
            // The angle grows 2 degrees per tick and leaves out the slot index, so every item
            // turns in step.
            poseStack.mulPose(Axis.YP.rotationDegrees((time + partialTick) * 2.0f));
            poseStack.scale(0.5f, 0.5f, 0.5f);

            // The slot index is also passed as the seed for the item model.
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, buffer, be.getLevel(), i);
            poseStack.popPose();
        }
    }
}
