// Stand-in for NeoForge's net.neoforged.neoforge.server.ServerLifecycleHooks: remembers the running server.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by a MinecraftServer when it starts. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
