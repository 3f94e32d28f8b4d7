/*
 * Describes the client-to-server message that asks which ingredients craft a given item; it
 * carries only the item's full registry id, such as minecraft:torch.
 */
package com.rennelin.powercraft.network.pct;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CraftToolHighlightRequestPayload(String itemId) implements CustomPacketPayload {

    /**
     * This id names the channel; CraftToolHighlightNetworking registers it, and both sides must
     * use the same id.
     */
    public static final Type<CraftToolHighlightRequestPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(
                    "powercraft",
                    "craft_tool_highlight_request"));

    /**
     * The record's single string is written and read as UTF-8. Its full registry id form is what
     * the server compares against recipe results.
     */
    public static final StreamCodec<FriendlyByteBuf, CraftToolHighlightRequestPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    CraftToolHighlightRequestPayload::itemId,
                    CraftToolHighlightRequestPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
