// Stand-in for the game's net.minecraft.world.level.block.SoundType: a block's sounds (not played).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType AMETHYST = new SoundType();
    public static final SoundType GLASS = new SoundType();
}
