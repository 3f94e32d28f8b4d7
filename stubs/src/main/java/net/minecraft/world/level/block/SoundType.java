// Stand-in for the game's net.minecraft.world.level.block.SoundType: a block's sounds (not played).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType AMETHYST = new SoundType();
    public static final SoundType GLASS = new SoundType();

    public SoundEvent getPlaceSound() { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block.stone.place")); }
}
