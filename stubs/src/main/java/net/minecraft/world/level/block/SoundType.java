// Stand-in for the game's net.minecraft.world.level.block.SoundType: a block's sounds (not played).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_PLACE);
    public static final SoundType AMETHYST = new SoundType(SoundEvents.AMETHYST_BLOCK_PLACE);
    public static final SoundType GLASS = new SoundType(SoundEvents.GLASS_PLACE);

    private final SoundEvent placeSound;

    public SoundType(SoundEvent placeSound) {
        this.placeSound = placeSound;
    }

    public SoundEvent getPlaceSound() { return placeSound; }
}
