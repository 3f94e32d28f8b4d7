/*
 * Server-to-client payload carrying the names offered on the player-selection screen and the
 * currently chosen name.
 */
package com.rennelin.powercraft.network.pct;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PacketOpenPlayerSelection(List<String> allNames, String currentName) implements CustomPacketPayload {
    public static final Type<PacketOpenPlayerSelection> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft", "open_player_selection"));

    /**
     * Writes the list as a length prefix followed by each UTF-8 string, then currentName. The
     * pairs must stay in constructor parameter order, because decoding passes them to the
     * constructor in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketOpenPlayerSelection> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), PacketOpenPlayerSelection::allNames,
            ByteBufCodecs.STRING_UTF8, PacketOpenPlayerSelection::currentName,
            PacketOpenPlayerSelection::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
