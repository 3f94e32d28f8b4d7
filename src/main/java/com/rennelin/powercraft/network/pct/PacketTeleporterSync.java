/*
 * Client-to-server payload carrying a teleporter's edited data, the name of its chosen default
 * target and an int code. PacketHandler.handleServer receives it.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.data.TeleporterData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PacketTeleporterSync(TeleporterData data, String target,int code) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PacketTeleporterSync> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("powercraft", "teleporter_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PacketTeleporterSync> STREAM_CODEC = StreamCodec.composite(
            TeleporterData.STREAM_CODEC,
            PacketTeleporterSync::data,
            ByteBufCodecs.STRING_UTF8,
            PacketTeleporterSync::target,
            ByteBufCodecs.VAR_INT,
            PacketTeleporterSync::code,
            PacketTeleporterSync::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
