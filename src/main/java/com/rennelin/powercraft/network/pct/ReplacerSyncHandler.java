/*
 * Applies a replacer's coordinate offset and aid flag sent by a client. On the game thread it
 * drops offsets outside the allowed box, requires the player's open replacer menu to belong to the
 * block at the payload's position, runs the shared access check, then updates the block entity and
 * sends a block update.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.menu.ReplacerMenu;
import com.rennelin.powercraft.common.tile.ReplacerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ReplacerSyncHandler {

    /**
     * Per-axis limit on the offset: (16, -16, 0) is accepted, while (17, 0, 0) is dropped because
     * 17 exceeds 16 on x.
     */
    private static final int MAX_OFFSET=16;
    public static void handleReplacer(ReplacerSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            BlockPos offset=payload.offset();
            if(Math.abs(offset.getX())>MAX_OFFSET || Math.abs(offset.getY())>MAX_OFFSET || Math.abs(offset.getZ())>MAX_OFFSET)return;
            if (player.containerMenu instanceof ReplacerMenu menu && menu.getBlockEntity() != null &&
                    menu.getBlockEntity().getBlockPos().equals(payload.pos())) {
                if (!HandlerValidation.canAccessBlock(player, payload.pos(), 64)) return;
                BlockEntity blockEntity = player.level().getBlockEntity(payload.pos());
                if (blockEntity instanceof ReplacerBlockEntity be) {
                    be.setCoordOffset(payload.offset());
                    be.setAidEnabled(payload.aid());
                    be.setChanged();
                    // Old and new state are the same, so the block is unchanged; the call only
                    // tells clients this position was updated.
                    player.level().sendBlockUpdated(be.getBlockPos(), be.getBlockState(), be.getBlockState(), Block.UPDATE_ALL);
                }
            }
        });
    }
}
