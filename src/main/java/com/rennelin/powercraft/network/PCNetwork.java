package com.rennelin.powercraft.network;

import com.rennelin.powercraft.network.pct.EjectionBeltPacket;
import com.rennelin.powercraft.network.pct.EjectionBeltPacketHandler;
import com.rennelin.powercraft.network.pct.PacketHandler;
import com.rennelin.powercraft.network.pct.PacketOpenHandler;
import com.rennelin.powercraft.network.pct.PacketOpenPlayerSelection;
import com.rennelin.powercraft.network.pct.PacketOpenTeleporterGui;
import com.rennelin.powercraft.network.pct.PacketTeleport;
import com.rennelin.powercraft.network.pct.PacketTeleportHandler;
import com.rennelin.powercraft.network.pct.PacketTeleporterSync;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "powercraft", bus = EventBusSubscriber.Bus.MOD)

public class PCNetwork {
    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("powercraft");

        registrar.playToServer(
                PacketTeleporterSync.TYPE,
                PacketTeleporterSync.STREAM_CODEC,
                PacketHandler::handleServer
        );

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

        registrar.playToClient(
                PacketOpenTeleporterGui.TYPE,
                PacketOpenTeleporterGui.STREAM_CODEC,
                PacketOpenHandler::handleClient
        );
        registrar.playToClient(
                PacketOpenPlayerSelection.TYPE,
                PacketOpenPlayerSelection.STREAM_CODEC,
                PacketOpenHandler::handlePlayerSelection
        );
    }
}
