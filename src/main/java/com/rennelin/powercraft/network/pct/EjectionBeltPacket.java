/*
 * Carries an ejection belt's settings from client to server: the block position plus four integers
 * for action type, item selection mode, stack count and item count, which
 * EjectionBeltPacketHandler clamps before applying.
 */
package com.rennelin.powercraft.network.pct;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record EjectionBeltPacket(BlockPos pos, int actionType, int itemSelectMode, int numStacks, int numItems) implements CustomPacketPayload {
    public static final Type<EjectionBeltPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft","ejection_belt_config"));
    /**
     * Fields are written and read in declaration order, and the integers use variable-length
     * encoding, so a value such as 64 takes one byte.
     */
    public static final StreamCodec<FriendlyByteBuf, EjectionBeltPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, EjectionBeltPacket::pos,
            ByteBufCodecs.VAR_INT, EjectionBeltPacket::actionType,
            ByteBufCodecs.VAR_INT, EjectionBeltPacket::itemSelectMode,
            ByteBufCodecs.VAR_INT, EjectionBeltPacket::numStacks,
            ByteBufCodecs.VAR_INT, EjectionBeltPacket::numItems,
            EjectionBeltPacket::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
