/*
 * Applies a client-chosen mob id to a mob spawner block entity. On the game thread it parses the
 * id, drops it if malformed or blacklisted in the config, runs the shared access check, then sets
 * the entity on the spawner block entity at the payload's position.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.config.PowercraftConfig;
import com.rennelin.powercraft.common.tile.MobSpawnerBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PacketSpawnerHandler {

    public static void handleSpawner(SpawnerPayload data, IPayloadContext context) {
        context.enqueueWork(() -> {
            // tryParse returns null rather than throwing on a malformed id, so bad input just
            // drops the packet.
            ResourceLocation entityId = ResourceLocation.tryParse(data.entityId());
            if (entityId == null) {
                return;
            }
            // The blacklist holds full ids, so it is compared with the parsed id: "wither" and
            // "minecraft:wither" are the same mob.
            if (PowercraftConfig.BLACKLIST.get().contains(entityId.toString())) {
                return;
            }
            Player player = context.player();
            if (!HandlerValidation.canAccessBlock(player, data.pos(), 64)) return;
            BlockEntity blockEntity = player.level().getBlockEntity(data.pos());
            if (blockEntity instanceof MobSpawnerBlockEntity be) {
                be.setEntity(entityId);
            }
        });
    }
}
