/*
 * Renders a big chest item entity by rotating the pose about the vertical axis by the entity's
 * yaw, then drawing its item stack with the ground display transform. Once that is done, the base
 * entity renderer does its own drawing. The texture location returns the block atlas, which is
 * where item models take their sprites from.
 */
package com.rennelin.powercraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.rennelin.powercraft.common.entity.BigChestItemEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws a big chest display item: its stack, turned by the yaw the entity spins each tick.
 */
public class BigChestItemRenderer extends EntityRenderer<BigChestItemEntity> {
    private final ItemRenderer itemRenderer;

    public BigChestItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(BigChestItemEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The rotation is pushed so that it affects only the item. Popping it before super.render
        // keeps the base renderer's drawing unrotated.
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(entity.getYRot()));
        // The entity id is passed as the seed, so the model's random choices stay the same for
        // this entity from frame to frame.
        itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, buffer, entity.level(), entity.getId());
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(BigChestItemEntity entity) {
        // The base class requires this method, but the item itself is drawn through the item
        // renderer using its model's own textures.
        return InventoryMenu.BLOCK_ATLAS;
    }
}
