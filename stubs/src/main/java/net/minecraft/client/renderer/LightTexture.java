// Stand-in for the game's net.minecraft.client.renderer.LightTexture: packed light values (no light map).
package net.minecraft.client.renderer;

public class LightTexture {
    /** Block light 15 and sky light 15, packed as block << 4 | sky << 20. */
    public static final int FULL_BRIGHT = pack(15, 15);

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
