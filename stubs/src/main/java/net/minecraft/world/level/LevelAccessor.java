// Stand-in for the game's net.minecraft.world.level.LevelAccessor: a LevelReader that can also change the level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean removeBlock(BlockPos pos, boolean isMoving);

    boolean destroyBlock(BlockPos pos, boolean dropBlock);

    boolean addFreshEntity(Entity entity);

    /**
     * This is abstract here, while the game gives it a default that schedules the tick through the
     * level's block tick list.
     */
    void scheduleTick(BlockPos pos, Block block, int delay);

    void blockUpdated(BlockPos pos, Block block);

    MinecraftServer getServer();

    RandomSource getRandom();

    void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
}
