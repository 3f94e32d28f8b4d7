/*
 * Holds per-frame data for drawing a hologram field: a shared offset plus two lists, one of block
 * render states with integer offsets and one of entity render states with double-precision
 * relative positions. Both lists are final, so they can be cleared and refilled but never
 * replaced.
 */
package com.rennelin.powercraft.client.render.render_state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;

import org.jspecify.annotations.Nullable;

public class HologramFieldRenderState extends BlockEntityRenderState {

    public BlockPos offsets = BlockPos.ZERO;

    public final List<HologramBlockState> hologramBlocks = new ArrayList<>();
    public final List<HologramEntityState> hologramEntities = new ArrayList<>();

    public static class HologramBlockState {
        /** Render state of the displayed block. */
        public MovingBlockRenderState renderState;
        /**
         * Whole-block offsets, unlike the fractional relX/relY/relZ kept for entities.
         */
        public int offsetX, offsetY, offsetZ;
    }

    public static class HologramEntityState {
        /** Extracted entity state; may be {@code null}. */
        public @Nullable EntityRenderState renderState;
        /** Position relative to the hologram block. */
        public double relX, relY, relZ;
    }
}
