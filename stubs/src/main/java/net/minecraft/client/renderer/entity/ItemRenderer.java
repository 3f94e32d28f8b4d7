// Stand-in for the game's net.minecraft.client.renderer.entity.ItemRenderer: draws an item as one quad, emitting its vertices.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** A unit quad centred on the pose's origin stands for the item's model. */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) {
        if (stack.isEmpty()) return;
        VertexConsumer consumer = buffers.getBuffer(RenderType.cutout());
        for (float[] c : new float[][]{{0, 0}, {1, 0}, {1, 1}, {0, 1}}) {
            consumer.addVertex(poseStack.last(), c[0] - 0.5F, c[1] - 0.5F, 0).setColor(-1).setUv(c[0], c[1])
                    .setOverlay(packedOverlay).setLight(packedLight).setNormal(poseStack.last(), 0, 0, 1);
        }
    }
}
