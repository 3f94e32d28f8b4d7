package com.rennelin.powercraft.utils;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Implements Forge's per-chunk world generation callback, which receives a random source, chunk
 * coordinates, the world and its generator and provider handles.
 */
public class PCWorldSpawn implements IWorldGenerator {
    /**
     * chunkX and chunkZ are chunk indices, not block coordinates, so multiply each by 16 to get
     * block positions.
     */
    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
    }
}
