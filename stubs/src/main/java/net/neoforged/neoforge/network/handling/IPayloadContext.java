// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext: the receiving side's player; work runs at once.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player on the receiving side: the ServerPlayer on the server, the LocalPlayer on the client. */
    Player player();

    /** Runs the work now on the calling thread; a failure is thrown, not kept in the future. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Sends the payload back to the side it came from. */
    void reply(CustomPacketPayload payload);
}
