/*
 * Copies a pulsar's timing and flag settings from a sync payload into the pulsar block entity at
 * the payload's position, on the game thread and only after the shared access check passes.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.tile.PulsarBlockEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PulsarSyncHandler {

    public static void handlePulsar(PulsarSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!HandlerValidation.canAccessBlock(player, payload.pos(), 64)) return;
            BlockEntity blockEntity = player.level().getBlockEntity(payload.pos());
            // Any other block entity, or none, at that position makes the packet a no-op.
            if (blockEntity instanceof PulsarBlockEntity pulsar) {
                pulsar.setTimes(payload.delay(), payload.hold());
                pulsar.setPaused(payload.paused());
                pulsar.setSilent(payload.silent());
            }
        });
    }
}
