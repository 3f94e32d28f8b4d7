// Stand-in for the game's net.minecraft.world.level.biome.Biome: a biome (only its key is asked for).
package net.minecraft.world.level.biome;

public class Biome {
}
