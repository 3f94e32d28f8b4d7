// Stand-in for the game's net.minecraft.world.entity.vehicle.MinecartChest: a minecart with a chest's 27 slots.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MinecartChest extends AbstractMinecartContainer {
    public MinecartChest(EntityType<? extends MinecartChest> type, Level level) {
        super(type, level);
    }

    @Override
    public int getContainerSize() { return 27; }
}
