// Stand-in for the game's net.minecraft.core.particles.ParticleOptions: a particle to add to a level.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
