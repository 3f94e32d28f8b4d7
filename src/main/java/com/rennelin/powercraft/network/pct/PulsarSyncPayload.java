/*
 * Defines the network payload carrying a pulsar's position, delay, hold, paused and silent values,
 * identified by the powercraft:pulsar_sync type.
 */
package com.rennelin.powercraft.network.pct;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PulsarSyncPayload(BlockPos pos, int delay, int hold, boolean paused, boolean silent) implements CustomPacketPayload {
    public static final Type<PulsarSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft" ,"pulsar_sync"));

    /**
     * Fields are written and read back in the listed order; delay and hold are variable-length
     * ints, so a small value such as 20 takes a single byte, and each flag takes one byte.
     */
    public static final StreamCodec<ByteBuf, PulsarSyncPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, PulsarSyncPayload::pos,
            ByteBufCodecs.VAR_INT, PulsarSyncPayload::delay,
            ByteBufCodecs.VAR_INT, PulsarSyncPayload::hold,
            ByteBufCodecs.BOOL, PulsarSyncPayload::paused,
            ByteBufCodecs.BOOL,PulsarSyncPayload::silent,
            PulsarSyncPayload::new

            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
