/*
 * On the server, resolves the requested target name relative to the player's block position and
 * teleports the player there. If no target is found, it reports that in the action bar instead.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.data.TeleporterManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PacketTeleportHandler {

    public static void handleServer(PacketTeleport payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            String targetName = payload.target();

            var destination = TeleporterManager.getTargetByName(targetName, player.blockPosition());

            if (destination != null) {
                TeleporterManager.teleportEntity(player, destination);
            } else {
                // Passing true shows the message above the hotbar rather than in chat.
                player.displayClientMessage(Component.literal("Target " + targetName + " don`t found"),true);
            }
        });
    }
}
