/*
 * Defines the payload carrying a replacer's position, a coordinate offset and an aid flag,
 * identified by powercraft:replacer_sync.
 */
package com.rennelin.powercraft.network.pct;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ReplacerSyncPayload(BlockPos pos, BlockPos offset, boolean aid) implements CustomPacketPayload {
    public static final Type<ReplacerSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft", "replacer_sync"));

    /**
     * The offset reuses the block position codec, so it travels encoded the same way as pos;
     * fields are read back in the order pos, offset, aid, which both ends must share.
     */
    public static final StreamCodec<ByteBuf, ReplacerSyncPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            ReplacerSyncPayload::pos,
            BlockPos.STREAM_CODEC,
            ReplacerSyncPayload::offset,
            ByteBufCodecs.BOOL,
            ReplacerSyncPayload::aid,
            ReplacerSyncPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
