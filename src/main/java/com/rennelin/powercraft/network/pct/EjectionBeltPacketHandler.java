/*
 * Applies an ejection belt configuration sent by a client. On the server thread it checks the
 * sender against the block position, clamps each setting into range, writes the settings to the
 * block entity, marks it for saving and pushes a block update.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.tile.BlockEntityEjectionBelt;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class EjectionBeltPacketHandler {
    public static void handleEjection(EjectionBeltPacket payload, IPayloadContext context){
        context.enqueueWork(()->{
            Player player = context.player();
            if (!HandlerValidation.canAccessBlock(player, payload.pos(), 64.0)) return;

            // Out-of-range values are pulled to the nearest bound, so numStacks 0 becomes 1 and
            // numItems 100 becomes 64.
            int actionType     = Mth.clamp(payload.actionType(), 0, 1);
            int itemSelectMode = Mth.clamp(payload.itemSelectMode(), 0, 2);
            int numStacks      = Mth.clamp(payload.numStacks(), 1, 9);
            int numItems       = Mth.clamp(payload.numItems(), 1, 64);

            // If the position holds any other block entity, or none, the packet has no effect.
            BlockEntity be = player.level().getBlockEntity(payload.pos());
            if (be instanceof BlockEntityEjectionBelt ejector) {
                ejector.setActionType(actionType);
                ejector.setItemSelectMode(itemSelectMode);
                ejector.setNumStacksEjected(numStacks);
                ejector.setNumItemsEjected(numItems);
                ejector.setChanged();
                // Sends them on to the clients, whose screen shows them when it opens again.
                player.level().sendBlockUpdated(payload.pos(), ejector.getBlockState(), ejector.getBlockState(), Block.UPDATE_ALL);
            }
        });
    }
}
