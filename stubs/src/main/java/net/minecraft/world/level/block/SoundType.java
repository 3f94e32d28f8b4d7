// Stand-in for the game's net.minecraft.world.level.block.SoundType: the sounds a block makes (none are played).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType GLASS = new SoundType();
}
