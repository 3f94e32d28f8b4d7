package com.rennelin.powercraft.client.render.render_state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Render state for the miner entity renderer.
 */
public class MinerRenderState extends LivingEntityRenderState {
    /**
     * Values read from the miner entity for this frame.
     */
    public float miningProgress;
    public int minerLevel;
    public boolean hasPlayer;
}
