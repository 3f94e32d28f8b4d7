/*
 * Applies an entity sensor configuration from a client on the server thread. Once
 * HandlerValidation.canAccessBlock accepts the sender for the position, the mode and entity type
 * id go unchanged to the sensor's setConfig.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.tile.EntitySensorBlockEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Handles EntitySensorSyncPayload from client — updates the entity sensor's mode and entity type. */
public class EntitySensorSyncHandler {
    public static void handle(EntitySensorSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!HandlerValidation.canAccessBlock(player, payload.pos(), 64.0)) return;
            BlockEntity be = player.level().getBlockEntity(payload.pos());
            // Nothing happens when the position holds no EntitySensorBlockEntity.
            if (be instanceof EntitySensorBlockEntity sensor) {
                sensor.setConfig(payload.mode(), payload.entityTypeId());
            }
        });
    }
}
