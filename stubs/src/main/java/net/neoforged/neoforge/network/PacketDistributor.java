// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: encodes a payload with its registered codec, decodes it and runs the other side's handler.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** Client to server: the handler gets the server's ServerPlayer with the local player's UUID. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(payload, true, null);
        for (CustomPacketPayload p : payloads) {
            send(p, true, null);
        }
    }

    /** Server to client: the handler gets the LocalPlayer if it is this player's client; other players have no client here. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(payload, false, player);
        for (CustomPacketPayload p : payloads) {
            send(p, false, player);
        }
    }

    /**
     * Unlike NeoForge, which writes to the network connection, this stays in the process: the
     * payload is encoded, decoded and handled before the call returns.
     */
    private static void send(CustomPacketPayload payload, boolean toServer, ServerPlayer target) {
        NetworkRegistry.Entry<?> entry = NetworkRegistry.get(payload.type().id());
        if (entry == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " was sent but never registered");
        }
        deliver(entry, payload, toServer, target);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(NetworkRegistry.Entry<T> entry, CustomPacketPayload payload,
            boolean toServer, ServerPlayer target) {
        IPayloadHandler<T> handler = toServer ? entry.serverHandler() : entry.clientHandler();
        if (handler == null) {
            throw new IllegalStateException("Payload " + entry.type().id() + " is not registered to be sent "
                    + (toServer ? "to the server" : "to the client"));
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            throw new IllegalStateException("No server is running");
        }
        Minecraft minecraft = Minecraft.getInstance();
        Player local = minecraft == null ? null : minecraft.player;

        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        entry.codec().encode(buf, (T) payload);
        T received = entry.codec().decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + entry.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }

        Player receiver;
        if (toServer) {
            if (local == null) {
                throw new IllegalStateException("No client player to send " + entry.type().id() + " from");
            }
            receiver = server.getPlayerList().getPlayer(local.getUUID());
            if (receiver == null) {
                throw new IllegalStateException("The server has no player " + local.getUUID());
            }
        } else {
            // NeoForge would send over that player's connection; here a player whose client is not
            // this process gets nothing, silently.
            if (local == null || !local.getUUID().equals(target.getUUID())) {
                return;
            }
            receiver = local;
        }
        handler.handle(received, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            // Runs the task at once on the caller's thread, while NeoForge queues it onto the
            // receiving side's main thread.
            task.run();
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void reply(CustomPacketPayload payload) {
            if (player instanceof ServerPlayer serverPlayer) sendToPlayer(serverPlayer, payload);
            else sendToServer(payload);
        }
    }
}
