/*
 * Describes the server-to-client answer to a highlight request. It echoes the requested item id
 * and carries the matching ingredient ids as one comma-joined string, which may be empty.
 */
package com.rennelin.powercraft.network.pct;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CraftToolHighlightResponsePayload(
        String itemId,
        String ingredientIds) implements CustomPacketPayload {

    public static final Type<CraftToolHighlightResponsePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(
                    "powercraft",
                    "craft_tool_highlight_response"));

    /**
     * Fields go on the wire in the order listed here, itemId and then ingredientIds, and decode
     * back through the record constructor in the same order. Reordering these pairs changes the
     * wire format for both sides.
     */
    public static final StreamCodec<FriendlyByteBuf, CraftToolHighlightResponsePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    CraftToolHighlightResponsePayload::itemId,
                    ByteBufCodecs.STRING_UTF8,
                    CraftToolHighlightResponsePayload::ingredientIds,
                    CraftToolHighlightResponsePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
