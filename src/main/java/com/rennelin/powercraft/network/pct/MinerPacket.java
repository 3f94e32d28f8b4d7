package com.rennelin.powercraft.network.pct;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Generic command payload for the integrated Miner computer.
 *
 * @param entityId      target EntityMiner entity ID
 * @param action        command action string
 * @param data          optional data string
 * @param blueprintData optional blueprint data string
 * @param value         optional boolean value
 * @param stringValue   optional string value carrying the associated String
 */
public record MinerPacket(int entityId, String action, String data, String blueprintData,
                           boolean value, String stringValue)
        implements CustomPacketPayload {

    /**
     * One packet type serves every miner command; action selects what the miner does with the
     * other fields.
     */
    public static final Type<MinerPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("powercraft", "miner_packet"));

    /**
     * All six fields are always written, so unused ones still have to be sent with some value; the
     * "scroll" action carries its float position as text in stringValue.
     */
    public static final StreamCodec<ByteBuf, MinerPacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,    MinerPacket::entityId,
                    ByteBufCodecs.STRING_UTF8, MinerPacket::action,
                    ByteBufCodecs.STRING_UTF8, MinerPacket::data,
                    ByteBufCodecs.STRING_UTF8, MinerPacket::blueprintData,
                    ByteBufCodecs.BOOL,        MinerPacket::value,
                    ByteBufCodecs.STRING_UTF8, MinerPacket::stringValue,
                    MinerPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
