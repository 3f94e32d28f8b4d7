/*
 * Renders a small, fully lit copy of the blocks, fluids and entities in an 11-block cube around
 * the player's block, anchored where the crosshair hits a block or 3 blocks ahead of the eyes. The
 * two event handlers share the static hologramScale: shift-scrolling changes it and every frame
 * reads it. onRenderLevel walks the cube and sends solid blocks to the vanilla block renderer and
 * fluids to renderFluidHologram, which builds translucent quads through drawSide and addV. It then
 * draws nearby entities at matching offsets and flushes the shared buffers.
 */
package com.rennelin.powercraft.common.events;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.rennelin.powercraft.common.item.HologramHelmetItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

import org.joml.Matrix4f;

/**
 * Draws a scaled-down copy of the blocks, fluids and entities around the player at the crosshair,
 * but only while a HologramHelmetItem is in the head slot. It is registered on the client only.
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class HologramRendererEvent {

    /**
     * Size of one world block in the copy, in world blocks; onMouseScroll keeps it between 0.01
     * and 0.2. At the default 0.05 the 11-block cube spans 0.55 blocks.
     */
    private static float hologramScale = 0.05f;

    /**
     * Changes the scale only while the helmet is worn, no screen is open and the player is
     * sneaking; otherwise the scroll passes through untouched.
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.player != null &&
                mc.player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof HologramHelmetItem &&
                mc.screen == null &&
                mc.player.isShiftKeyDown()) {


            // Each unit of scroll delta moves the scale by 0.005: from 0.05, a delta of 1 gives
            // 0.055, and from 0.198 the result is clamped to 0.2.
            hologramScale = (float) Mth.clamp(hologramScale + event.getScrollDeltaY() * 0.005, 0.01, 0.2);
            // Cancelling stops vanilla scroll handling, such as hotbar switching, from also acting
            // on this scroll.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Only this one stage is handled, so the copy is drawn once per frame, after translucent
        // world geometry.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || !(player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof HologramHelmetItem)) return;

        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(true);
        PoseStack poseStack = event.getPoseStack();
        BlockRenderDispatcher blockDispatcher = mc.getBlockRenderer();
        EntityRenderDispatcher entityDispatcher = mc.getEntityRenderDispatcher();
        // Everything queued into this shared buffer source is drawn by the endBatch call at the
        // end of the method.
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        Vec3 camPos = event.getCamera().getPosition();

        // The pose stack arrives camera-relative; subtracting the camera position makes the later
        // translations world coordinates. Each push is matched by a pop, so the stack leaves in
        // the state it came in.
        poseStack.pushPose();
        poseStack.translate(-camPos.x, -camPos.y, -camPos.z); // Uklad wspolrzednych


        Vec3 target;
        HitResult hit = mc.hitResult;
        // A block hit anchors the copy at the exact hit point; missing or non-block hits fall back
        // to a point 3 blocks along the look vector.
        if (hit != null && hit.getType() == HitResult.Type.BLOCK) {
            target = hit.getLocation();
        } else {
            target = player.getEyePosition(partialTick).add(player.getLookAngle().scale(3));
        }
        // Translating before scaling makes the scale act around the target: a block at offset (x,
        // y, z) lands at target plus offset times scale, so offset 5 at 0.05 sits 0.25 blocks
        // away.
        poseStack.translate(target.x, target.y, target.z);
        poseStack.scale(hologramScale, hologramScale, hologramScale);


        // The cube is centred on the player's block, not on the target; radius 5 gives offsets -5
        // to 5, 11 per axis, so 1331 positions are read each frame.
        BlockPos playerPos = player.blockPosition();
        int radius = 5;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos worldPos = playerPos.offset(x, y, z);
                    BlockState state = player.level().getBlockState(worldPos);
                    FluidState fluid = state.getFluidState();

                    // Air without fluid is skipped. Fluid takes priority, so a block that also
                    // holds fluid is drawn only as its fluid.
                    if (!state.isAir() || !fluid.isEmpty()) {
                        poseStack.pushPose();
                        poseStack.translate(x, y, z);

                        if (!fluid.isEmpty()) {

                            renderFluidHologram(poseStack, bufferSource, fluid);
                        } else {
                            // FULL_BRIGHT is full packed light, so the copy is fully lit whatever the
                            // real light level.
                            blockDispatcher.renderSingleBlock(state, poseStack, bufferSource, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
                        }
                        poseStack.popPose();
                    }
                }
            }
        }

        // The player passed as the first argument is left out of the results, so the wearer is not
        // drawn. The search box is the player's bounding box grown by 5 on every side, which only
        // roughly matches the block cube.
        List<Entity> entities = player.level().getEntities(player, player.getBoundingBox().inflate(radius));
        for (Entity entity : entities) {

            // Positions are interpolated by partialTick so entities move smoothly between ticks. Like
            // the blocks, they are placed relative to the player's block.
            double x = Mth.lerp(partialTick, entity.xo, entity.getX()) - playerPos.getX();
            double y = Mth.lerp(partialTick, entity.yo, entity.getY()) - playerPos.getY();
            double z = Mth.lerp(partialTick, entity.zo, entity.getZ()) - playerPos.getZ();

            poseStack.pushPose();
            poseStack.translate(x, y, z);

            // The pose already carries the entity's offset, so the renderer is given position 0,
            // 0, 0.
            entityDispatcher.render(entity, 0, 0, 0, entity.getViewYRot(partialTick), partialTick, poseStack, bufferSource, LightTexture.FULL_BRIGHT);
            poseStack.popPose();
        }

        poseStack.popPose();
        // Flushing here draws the queued blocks, fluids and entities before the stage ends.
        bufferSource.endBatch();
    }

    /**
     * Builds one fluid cell in the unit cube of the current pose: a top face at height h and four
     * side faces, with no bottom, all tinted and at alpha 0.6.
     */
    private static void renderFluidHologram(PoseStack poseStack, MultiBufferSource bufferSource, FluidState fluid) {
        IClientFluidTypeExtensions props = IClientFluidTypeExtensions.of(fluid.getType());

        var sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(props.getStillTexture());
        int color = props.getTintColor();

        // The tint is read as packed RGB and its own alpha is ignored: 0x00FF8000 gives r = 1.0, g
        // ≈ 0.502, b = 0.
        float r = ((color >> 16) & 0xFF) / 255f, g = ((color >> 8) & 0xFF) / 255f, b = (color & 0xFF) / 255f, a = 0.6f;
        VertexConsumer builder = bufferSource.getBuffer(RenderType.translucent());
        Matrix4f matrix = poseStack.last().pose();

        // Thin flowing fluid gets at least 0.1 so it stays visible; an own height of 0.05 becomes
        // 0.1, while source blocks always fill the full cell.
        float h = Math.max(0.1f, fluid.getOwnHeight());
        if (fluid.isSource()) h = 1.0f;


        // The top quad covers the whole cell at height h, mapping the full still-texture sprite
        // onto it.
        addV(builder, matrix, 0, h, 0, r, g, b, a, sprite.getU0(), sprite.getV0());
        addV(builder, matrix, 0, h, 1, r, g, b, a, sprite.getU0(), sprite.getV1());
        addV(builder, matrix, 1, h, 1, r, g, b, a, sprite.getU1(), sprite.getV1());
        addV(builder, matrix, 1, h, 0, r, g, b, a, sprite.getU1(), sprite.getV0());


        // Each call gives the two bottom corners of one side; the four calls cover the z = 0, z =
        // 1, x = 1 and x = 0 faces.
        drawSide(builder, matrix, 0, 0, 0, 1, h, 0, r, g, b, a, sprite);
        drawSide(builder, matrix, 1, 0, 1, 0, h, 1, r, g, b, a, sprite);
        drawSide(builder, matrix, 1, 0, 0, 1, h, 1, r, g, b, a, sprite);
        drawSide(builder, matrix, 0, 0, 1, 0, h, 0, r, g, b, a, sprite);
    }

    /**
     * Emits one vertical quad from (x1, z1) to (x2, z2), running from y1 to y2, in the order
     * bottom-first, bottom-second, top-second, top-first. The full sprite height is mapped
     * whatever the quad's height.
     */
    private static void drawSide(VertexConsumer b, Matrix4f m, float x1, float y1, float z1, float x2, float y2, float z2, float r, float g, float blue, float a, TextureAtlasSprite s) {
        addV(b, m, x1, y1, z1, r, g, blue, a, s.getU0(), s.getV1());
        addV(b, m, x2, y1, z2, r, g, blue, a, s.getU1(), s.getV1());
        addV(b, m, x2, y2, z2, r, g, blue, a, s.getU1(), s.getV0());
        addV(b, m, x1, y2, z1, r, g, blue, a, s.getU0(), s.getV0());
    }




    /**
     * Writes one vertex with full-bright light, no overlay and an upward normal. addVertex starts
     * the vertex and the chained setters fill in its remaining attributes.
     */
    private static void addV(VertexConsumer b, Matrix4f m, float x, float y, float z, float r, float g, float blue, float a, float u, float v) {
        b.addVertex(m, x, y, z)
                .setColor(r, g, blue, a)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT)


                .setNormal(0.0f, 1.0f, 0.0f);
    }
}
