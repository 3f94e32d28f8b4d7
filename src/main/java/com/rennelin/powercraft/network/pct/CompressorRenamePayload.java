/*
 * Carries a compressor rename request from client to server: a new name, plus a flag that, when
 * true, tells the receiver to unbind the item instead of renaming it.
 */
package com.rennelin.powercraft.network.pct;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CompressorRenamePayload(String newName, boolean shouldUnbind) implements CustomPacketPayload {
    public static final Type<CompressorRenamePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft", "compressor_rename"));
    /**
     * Writes newName as a UTF-8 string and then shouldUnbind as a boolean, and decodes them in
     * that same order.
     */
    public static final StreamCodec<FriendlyByteBuf, CompressorRenamePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, CompressorRenamePayload::newName,
            ByteBufCodecs.BOOL,        CompressorRenamePayload::shouldUnbind,
            CompressorRenamePayload::new
    );
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
