/*
 * Carries an entity sensor's new settings from client to server: the block position, an integer
 * mode and an entity type id as text, which EntitySensorSyncHandler passes to the sensor.
 */
package com.rennelin.powercraft.network.pct;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Custom payload sent from the client when the player changes the entity sensor config.
 */
public record EntitySensorSyncPayload(
        BlockPos pos,
        int mode,
        String entityTypeId
) implements CustomPacketPayload {
    public static final Type<EntitySensorSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft", "entity_sensor_sync"));

    /**
     * Encodes pos, then mode as a variable-length int, then the id as UTF-8, and decodes them in
     * that order, so both sides must keep the same field order.
     */
    public static final StreamCodec<ByteBuf, EntitySensorSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, EntitySensorSyncPayload::pos,
                    ByteBufCodecs.VAR_INT, EntitySensorSyncPayload::mode,
                    ByteBufCodecs.STRING_UTF8, EntitySensorSyncPayload::entityTypeId,
                    EntitySensorSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
