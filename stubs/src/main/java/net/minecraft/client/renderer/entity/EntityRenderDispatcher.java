// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public class EntityRenderDispatcher {
    /** One drawn entity and the pose it was drawn at (a copy, moved by x, y, z). */
    public record DrawnEntity(Entity entity, Matrix4f pose) {}

    public final List<DrawnEntity> drawn = new ArrayList<>();

    public <E extends Entity> void render(E entity, double x, double y, double z, float yRot, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        drawn.add(new DrawnEntity(entity, new Matrix4f(poseStack.last().pose()).translate((float) x, (float) y, (float) z)));
    }
}
