package com.rennelin.powercraft.network.pct;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Custom payload sent from the client when the player clicks a craftable item in the crafting tool grid.
 * Carries the id of the clicked item and whether shift was held.
 */
public record CraftToolClickPayload(String itemId, boolean shiftClick) implements CustomPacketPayload {
    public static final Type<CraftToolClickPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("powercraft", "craft_tool_click"));

    /**
     * itemId travels as free text and is only parsed on the server, so any string can arrive here;
     * wire order is the id, then the shift flag.
     */
    public static final StreamCodec<FriendlyByteBuf, CraftToolClickPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, CraftToolClickPayload::itemId,
                    ByteBufCodecs.BOOL,        CraftToolClickPayload::shiftClick,
                    CraftToolClickPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
