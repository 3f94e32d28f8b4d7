// Stand-in for the game's net.minecraft.world.damagesource.DamageSources: the level's common damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource magic() { return new DamageSource("magic"); }

    public DamageSource inFire() { return new DamageSource("inFire"); }
}
