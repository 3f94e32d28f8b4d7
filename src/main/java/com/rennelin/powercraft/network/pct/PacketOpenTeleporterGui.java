/*
 * Server-to-client payload that opens the teleporter screen with one teleporter's data, the list
 * of names to choose from and its current default target name.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.data.TeleporterData;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PacketOpenTeleporterGui(TeleporterData data, List<String> allNames, String defaultTarget)
        implements CustomPacketPayload {

    public static final Type<PacketOpenTeleporterGui> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft", "open_teleporter_gui"));

    /**
     * Encodes the teleporter data first with its own codec, then the name list, then the default
     * target, and decodes in that same order. Swapping pairs here without matching the record's
     * components breaks decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketOpenTeleporterGui> STREAM_CODEC=
            StreamCodec.composite(TeleporterData.STREAM_CODEC, PacketOpenTeleporterGui::data,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),PacketOpenTeleporterGui::allNames,
                    ByteBufCodecs.STRING_UTF8,PacketOpenTeleporterGui::defaultTarget,
                    PacketOpenTeleporterGui::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
