// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.joml.Matrix4f;

public class EntityRenderDispatcher {
    /** One drawn entity and the pose it was drawn at (a copy, moved by x, y, z). */
    public record DrawnEntity(Entity entity, Matrix4f pose) {}

    public final List<DrawnEntity> drawn = new ArrayList<>();
    private Map<EntityType<?>, EntityRenderer<?>> renderers;

    /** The renderers are made from the registered providers on first use (after the mod registered them). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (renderers == null) renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yRot, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        drawn.add(new DrawnEntity(entity, new Matrix4f(poseStack.last().pose()).translate((float) x, (float) y, (float) z)));
    }
}
