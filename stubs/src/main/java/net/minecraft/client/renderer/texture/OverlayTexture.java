// Stand-in for the game's net.minecraft.client.renderer.texture.OverlayTexture: packed overlay values (no texture).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** u = 0 (no white flash), v = 10 (no red hurt tint), packed as u | v << 16. */
    public static final int NO_OVERLAY = pack(0, 10);

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
