/*
 * Client handlers that open the teleporter screen or the player-selection screen with the names
 * the server sent.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.client.screen.TeleportPlayerScreen;
import com.rennelin.powercraft.client.screen.TeleportScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PacketOpenHandler {

    public static void handleClient(PacketOpenTeleporterGui payload, IPayloadContext ctx) {
        // enqueueWork runs setScreen on the client's main thread, where screens must be changed,
        // rather than on the network thread.
        ctx.enqueueWork(() ->
                Minecraft.getInstance().setScreen(new TeleportScreen(
                        payload.data(),
                        payload.allNames(),
                        payload.defaultTarget()
                ))
        );
    }

    public static void handlePlayerSelection(PacketOpenPlayerSelection payload, IPayloadContext ctx) {
        ctx.enqueueWork(() ->
                Minecraft.getInstance().setScreen(new TeleportPlayerScreen(
                        payload.allNames(),
                        payload.currentName()
                ))
        );
    }
}
