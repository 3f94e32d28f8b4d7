// Stand-in for the game's net.minecraft.client.renderer.RenderType: a named render layer (no shaders or state).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType LINES = new RenderType("lines");
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() { return SOLID; }

    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }

    public static RenderType cutout() { return CUTOUT; }

    public static RenderType translucent() { return TRANSLUCENT; }

    public static RenderType lines() { return LINES; }

    /**
     * This and entityTranslucent make a new type per call, compared by identity, so each call keys
     * its own buffer; the game caches one type per argument.
     */
    public static RenderType beaconBeam(ResourceLocation texture, boolean translucent) {
        return new RenderType("beacon_beam " + texture + (translucent ? " translucent" : ""));
    }

    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent " + texture); }

    @Override
    public String toString() { return name; }
}
