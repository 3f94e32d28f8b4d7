// Stand-in for the game's net.minecraft.world.level.block.SoundType: a block's sounds, named after its material (not played).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType AMETHYST = new SoundType("amethyst_block");
    public static final SoundType GLASS = new SoundType("glass");
    private final String name;

    /**
     * The game's constructor takes volume, pitch and five sound events instead.
     */
    public SoundType(String name) { this.name = name; }

    public SoundEvent getBreakSound() { return sound("break"); }

    public SoundEvent getPlaceSound() { return sound("place"); }

    private SoundEvent sound(String kind) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + name + "." + kind)); }
}
