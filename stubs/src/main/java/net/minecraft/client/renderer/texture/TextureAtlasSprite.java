// Stand-in for the game's net.minecraft.client.renderer.texture.TextureAtlasSprite: a named sprite of an atlas (no pixels).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final SpriteContents contents;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) {
        this.atlasLocation = atlasLocation;
        this.contents = new SpriteContents(name);
    }

    public ResourceLocation atlasLocation() { return atlasLocation; }

    public SpriteContents contents() { return contents; }

    /** The sprite's corners on the atlas; with no atlas layout it spans the whole of it. */
    public float getU0() { return 0.0F; }
    public float getU1() { return 1.0F; }
    public float getV0() { return 0.0F; }
    public float getV1() { return 1.0F; }

    @Override
    public String toString() { return "TextureAtlasSprite{" + atlasLocation + ", " + contents.name() + "}"; }
}
