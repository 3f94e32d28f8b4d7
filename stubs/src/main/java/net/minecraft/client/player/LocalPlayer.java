// Stand-in for the game's net.minecraft.client.player.LocalPlayer: the client side of the player (stand-in constructor).
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientLevel clientLevel;

    public LocalPlayer(ClientLevel level, String name, UUID uuid) {
        super(level, name);
        this.clientLevel = level;
        setUUID(uuid);
    }

    /** Closes the menu on the server too (what the close packet does), then here and the screen. */
    @Override
    public void closeContainer() {
        int id = containerMenu.containerId;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer serverPlayer = server == null ? null : server.getPlayerList().getPlayer(getUUID());
        if (serverPlayer != null && id != 0 && serverPlayer.containerMenu.containerId == id) {
            serverPlayer.doCloseContainer();
        }
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player == this && mc.screen != null) mc.setScreen(null);
    }
}
