package com.rennelin.powercraft.network.pct;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Checks a client's payload before the server acts on the block it names.
 */
public class HandlerValidation {
    /**
     * True when the block is loaded and its centre lies within the squared distance of the player
     * (64 is the 8 blocks a menu stays usable at).
     */
    public static boolean canAccessBlock(Player player, BlockPos pos, double maxDistanceSqr) {
        return player != null && player.level().isLoaded(pos)
                && player.distanceToSqr(Vec3.atCenterOf(pos)) <= maxDistanceSqr;
    }
}
