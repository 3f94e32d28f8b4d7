// Stand-in for the game's net.minecraft.world.entity.ai.navigation.PathNavigation: walks a mob straight toward its target (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    private Vec3 target;
    private double speed;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }

    /** Sets the mob's motion toward the target, which is reached within a block. */
    public void tick() {
        Vec3 d = target == null ? Vec3.ZERO : target.subtract(mob.position()).multiply(1, 0, 1);
        if (d.length() < 1.0) target = null;
        else mob.setDeltaMovement(d.scale(Math.min(d.length(), speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)) / d.length()));
    }

    public void stop() { target = null; }

    public boolean isDone() { return target == null; }

    public boolean isInProgress() { return target != null; }
}
