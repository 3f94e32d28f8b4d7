/*
 * Draws the miner through the mob renderer with its base texture, then draws the same model again
 * for up to two translucent overlays. One overlay is chosen by the miner's level and the other is
 * a keyboard shown while a player is present. Each overlay pass rebuilds the model transform
 * inside its own push and pop, and reuses the part angles left by the base pass. Because of that,
 * the overlays must be drawn after super.render.
 */
package com.rennelin.powercraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.rennelin.powercraft.client.render.model.ModelMiner;
import com.rennelin.powercraft.common.entity.EntityMiner;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class RenderMiner extends MobRenderer<EntityMiner, ModelMiner> {

    private static final ResourceLocation BASE_TEXTURE = ResourceLocation.fromNamespaceAndPath("powercraft", "textures/entity/miner_base.png");
    private static final ResourceLocation KEYBOARD_OVERLAY = ResourceLocation.fromNamespaceAndPath("powercraft", "textures/entity/miner_overlay_keyboard.png");

    public RenderMiner(EntityRendererProvider.Context context) {
        // 0.5f is the shadow radius given to the mob renderer.
        super(context, new ModelMiner(context.bakeLayer(ModelMiner.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public void render(EntityMiner entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);

        // Levels above 8 are clamped, so level 12 uses miner_overlay_8.png. A level of 0 or below
        // draws no level overlay.
        int level = Math.min(entity.getMinerLevel(), 8);
        if (level > 0) {
            ResourceLocation levelTexture = ResourceLocation.fromNamespaceAndPath("powercraft", "textures/entity/miner_overlay_" + level + ".png");
            renderLayer(poseStack, buffer, packedLight, levelTexture, entityYaw);
        }
        
        // The keyboard overlay is submitted after the level overlay, so a miner can carry both at
        // once.
        if (entity.hasPlayer()) {
            renderLayer(poseStack, buffer, packedLight, KEYBOARD_OVERLAY, entityYaw);
        }
    }

    private void renderLayer(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ResourceLocation texture, float entityYaw) {
        // Each overlay texture gets its own translucent buffer, so it does not share vertices with
        // the base pass.
        VertexConsumer vc = buffer.getBuffer(RenderType.entityTranslucent(texture));
        poseStack.pushPose();
        // The same turn, flip and offset super.render gives the base model, so the overlay lies on
        // it. Push and pop leave the caller's matrix unchanged.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        // Reuses the part angles the model kept from super.render.
        this.model.renderToBuffer(poseStack, vc, packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(EntityMiner entity) {
        // Only the base pass uses this texture; the overlays name their own textures in render.
        return BASE_TEXTURE;
    }
}
