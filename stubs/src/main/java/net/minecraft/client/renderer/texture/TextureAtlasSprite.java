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

    @Override
    public String toString() { return "TextureAtlasSprite{" + atlasLocation + ", " + contents.name() + "}"; }
}
