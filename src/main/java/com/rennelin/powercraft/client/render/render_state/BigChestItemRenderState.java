package com.rennelin.powercraft.client.render.render_state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

/**
 * Render state for the big chest item renderer.
 */
public class BigChestItemRenderState extends EntityRenderState {
    /** Item model state for the contained item. */
    public final ItemStackRenderState itemState = new ItemStackRenderState();
    /** Whether the contained item should be drawn. */
    public boolean hasItem;
    /** Spin angle applied to the contained item. */
    public float spin;
}
