// Stand-in for the game's net.minecraft.world.level.LevelReader: a BlockGetter that knows loading and build height.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockAndTintGetter {
    boolean isClientSide();

    int getMinBuildHeight();

    int getMaxBuildHeight();

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    default boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }
}
