// Stand-in for the game's net.minecraft.core.particles.ParticleOptions: what a particle looks like.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
