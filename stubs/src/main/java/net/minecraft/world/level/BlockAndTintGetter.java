// Stand-in for the game's net.minecraft.world.level.BlockAndTintGetter: a BlockGetter that renderers ask for tints (no lighting here).
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
