/*
 * Registers the mod's custom network payloads during NeoForge's payload registration event,
 * pairing each payload type and codec with the handler that runs when it arrives. playToServer
 * entries travel from client to server and are handled there, and playToClient entries go the
 * other way. The annotation subscribes the class to the mod event bus, so nothing has to call
 * register by hand.
 */
package com.rennelin.powercraft.network;

import com.rennelin.powercraft.network.pct.CompressorRenamePayload;
import com.rennelin.powercraft.network.pct.CraftToolClickHandler;
import com.rennelin.powercraft.network.pct.CraftToolClickPayload;
import com.rennelin.powercraft.network.pct.CraftToolHighlightNetworking;
import com.rennelin.powercraft.network.pct.EjectionBeltPacket;
import com.rennelin.powercraft.network.pct.EjectionBeltPacketHandler;
import com.rennelin.powercraft.network.pct.EntitySensorSyncHandler;
import com.rennelin.powercraft.network.pct.EntitySensorSyncPayload;
import com.rennelin.powercraft.network.pct.MinerPacket;
import com.rennelin.powercraft.network.pct.MinerPacketHandler;
import com.rennelin.powercraft.network.pct.PacketHandler;
import com.rennelin.powercraft.network.pct.PacketOpenHandler;
import com.rennelin.powercraft.network.pct.PacketOpenPlayerSelection;
import com.rennelin.powercraft.network.pct.PacketOpenTeleporterGui;
import com.rennelin.powercraft.network.pct.PacketRenameHandler;
import com.rennelin.powercraft.network.pct.PacketSpawnerHandler;
import com.rennelin.powercraft.network.pct.PacketTeleport;
import com.rennelin.powercraft.network.pct.PacketTeleportHandler;
import com.rennelin.powercraft.network.pct.PacketTeleporterSync;
import com.rennelin.powercraft.network.pct.PulsarSyncHandler;
import com.rennelin.powercraft.network.pct.PulsarSyncPayload;
import com.rennelin.powercraft.network.pct.RedstoneSyncHandler;
import com.rennelin.powercraft.network.pct.RedstoneSyncPayload;
import com.rennelin.powercraft.network.pct.ReplacerSyncHandler;
import com.rennelin.powercraft.network.pct.ReplacerSyncPayload;
import com.rennelin.powercraft.network.pct.SpawnerPayload;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "powercraft", bus = EventBusSubscriber.Bus.MOD)

public class PCNetwork {
    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // The string passed to registrar is the protocol version. Client and server must register
        // the same version for these payloads to be exchanged.
        final PayloadRegistrar registrar = event.registrar("powercraft");

        // Handled by PacketHandler.handleServer, which stores teleporter settings edited on the
        // client after checking the sender's dimension and reach.
        registrar.playToServer(
                PacketTeleporterSync.TYPE,
                PacketTeleporterSync.STREAM_CODEC,
                PacketHandler::handleServer
        );

        // Teleport requests carry only a target name, which PacketTeleportHandler resolves on the
        // server.
        registrar.playToServer(
                PacketTeleport.TYPE,
                PacketTeleport.STREAM_CODEC,
                PacketTeleportHandler::handleServer
        );

        registrar.playToServer(
                EjectionBeltPacket.TYPE,
                EjectionBeltPacket.STREAM_CODEC,
                EjectionBeltPacketHandler::handleEjection
        );

        // Uses MinerPacket.CODEC. The field name varies between payloads, but each is a stream
        // codec for its payload.
        registrar.playToServer(
                MinerPacket.TYPE,
                MinerPacket.CODEC,
                MinerPacketHandler::handleMiner
        );

        // Sent by the server to open the teleporter screen on the client.
        registrar.playToClient(
                PacketOpenTeleporterGui.TYPE,
                PacketOpenTeleporterGui.STREAM_CODEC,
                // Lambdas, so a dedicated server never loads the client-only PacketOpenHandler.
                (payload, context) -> PacketOpenHandler.handleClient(payload, context)
        );
        // Also handled by PacketOpenHandler, and opens the player-selection screen.
        registrar.playToClient(
                PacketOpenPlayerSelection.TYPE,
                PacketOpenPlayerSelection.STREAM_CODEC,
                (payload, context) -> PacketOpenHandler.handlePlayerSelection(payload, context)
        );
        // Pulsar settings flow from client to server only; no playToClient entry for them is
        // registered here.
        registrar.playToServer(
                PulsarSyncPayload.TYPE,
                PulsarSyncPayload.STREAM_CODEC,
                PulsarSyncHandler::handlePulsar
        );
        registrar.playToServer(
                EntitySensorSyncPayload.TYPE,
                EntitySensorSyncPayload.STREAM_CODEC,
                EntitySensorSyncHandler::handle
        );
        registrar.playToServer(
                CompressorRenamePayload.TYPE,
                CompressorRenamePayload.STREAM_CODEC,
                PacketRenameHandler::handleCompressorRename
        );
        registrar.playToServer(
                CraftToolClickPayload.TYPE,
                CraftToolClickPayload.STREAM_CODEC,
                CraftToolClickHandler::handle
        );
        // Receives the same event, so whatever that class registers is added in this same
        // registration pass. It is called with the event, not with this registrar.
        CraftToolHighlightNetworking.register(event);
        registrar.playToServer(
                ReplacerSyncPayload.TYPE,
                ReplacerSyncPayload.CODEC,
                ReplacerSyncHandler::handleReplacer
        );
        registrar.playToServer(
                RedstoneSyncPayload.TYPE,
                RedstoneSyncPayload.CODEC,
                RedstoneSyncHandler::handleRedstoneSync
        );
        // Each payload type is registered once in this method, and its TYPE id is what routes an
        // incoming packet to the matching handler.
        registrar.playToServer(
                SpawnerPayload.TYPE,
                SpawnerPayload.CODEC,
                PacketSpawnerHandler::handleSpawner
        );
    }
}
