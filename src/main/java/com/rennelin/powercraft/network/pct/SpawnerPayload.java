/*
 * Defines the payload carrying a spawner's position and the requested mob id as raw text,
 * identified by powercraft:spawner_packet.
 */
package com.rennelin.powercraft.network.pct;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SpawnerPayload(BlockPos pos, String entityId) implements CustomPacketPayload {
    public  static final Type<SpawnerPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft" ,"spawner_packet"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The id is sent as a UTF-8 string and is not parsed here; turning it into a resource id and
     * checking it is left to the handler.
     */
    public static final StreamCodec<ByteBuf, SpawnerPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            SpawnerPayload::pos,
            ByteBufCodecs.STRING_UTF8,
            SpawnerPayload::entityId,
            SpawnerPayload::new

    );
}
