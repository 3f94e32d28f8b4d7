// Stand-in for the game's net.minecraft.client.renderer.block.BlockRenderDispatcher: keeps each block model it is asked to draw.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    /** One drawn block model: the state, the pose it was drawn at (a copy), its light and overlay. */
    public record DrawnBlock(BlockState state, Matrix4f pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {}

    public final List<DrawnBlock> drawn = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        drawn.add(new DrawnBlock(state, new Matrix4f(poseStack.last().pose()), bufferSource, packedLight, packedOverlay));
    }
}
