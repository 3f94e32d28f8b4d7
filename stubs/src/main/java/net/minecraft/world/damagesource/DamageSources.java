// Stand-in for the game's net.minecraft.world.damagesource.DamageSources: a level's common damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource inFire() { return new DamageSource("inFire"); }
}
