/*
 * Client-to-server request to teleport the sender to the teleporter named target.
 */
package com.rennelin.powercraft.network.pct;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PacketTeleport(String target) implements CustomPacketPayload {

    public static final Type<PacketTeleport> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft", "teleport_action"));

    /**
     * A FriendlyByteBuf codec is enough here, since a single UTF-8 string needs no registry
     * access.
     */
    public static final StreamCodec<FriendlyByteBuf, PacketTeleport> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PacketTeleport::target,
            PacketTeleport::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
