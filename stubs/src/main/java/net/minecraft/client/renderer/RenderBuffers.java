// Stand-in for the game's net.minecraft.client.renderer.RenderBuffers.
package net.minecraft.client.renderer;

/**
 * Only the main buffer source here; the game's class also has outline and crumbling buffer
 * sources.
 */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
