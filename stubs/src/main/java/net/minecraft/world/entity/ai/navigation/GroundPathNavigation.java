// Stand-in for the game's net.minecraft.world.entity.ai.navigation.GroundPathNavigation: navigation on foot (doors and water are not in its way here).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    public void setCanOpenDoors(boolean canOpenDoors) {}

    public void setCanPassDoors(boolean canPassDoors) {}

    public void setCanFloat(boolean canFloat) {}
}
