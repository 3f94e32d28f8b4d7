/*
 * Defines the payload carrying a workbench position and a redstone-activated flag, under the
 * powercraft:redstone_sync type.
 */
package com.rennelin.powercraft.network.pct;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RedstoneSyncPayload(BlockPos pos,boolean activated) implements CustomPacketPayload {

    public static final Type<RedstoneSyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("powercraft" ,"redstone_sync"));


    /**
     * Encodes the position and then the flag as one boolean byte; decoding reads them in that
     * order and builds the record through its constructor. The codec is typed on FriendlyByteBuf
     * rather than plain ByteBuf.
     */
    public static final StreamCodec<FriendlyByteBuf,RedstoneSyncPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            RedstoneSyncPayload::pos,
            ByteBufCodecs.BOOL,
            RedstoneSyncPayload::activated,
            RedstoneSyncPayload::new
    );


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
