/*
 * Receives the server's highlight response on the client and hands it to the crafting tool screen
 * if that screen is still open.
 */
package com.rennelin.powercraft.network;

import com.rennelin.powercraft.client.screen.CraftingToolsScreen;
import com.rennelin.powercraft.network.pct.CraftToolHighlightResponsePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The client-side handler for the highlight response.
 */
public class ClientPayloadHandlers {
    public static void handleHighlightResponse(CraftToolHighlightResponsePayload payload, IPayloadContext context) {
            // Payload handlers may run off the main client thread, so the screen is read and
            // updated only inside the queued task.
            context.enqueueWork(() -> {
                Screen currentScreen = Minecraft.getInstance().screen;

                // If the player has closed or switched screens before the reply arrives, the
                // response is dropped.
                if (currentScreen instanceof CraftingToolsScreen screen) {
                    screen.applyHighlightResponse(payload);
                }
            });
    }
}
