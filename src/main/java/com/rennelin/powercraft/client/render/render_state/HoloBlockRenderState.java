package com.rennelin.powercraft.client.render.render_state;

import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

/**
 * Render state for the holo block renderer.
 */
public class HoloBlockRenderState extends BlockEntityRenderState {
    /** Render state of the displayed block. */
    public MovingBlockRenderState holoBlock;
}
