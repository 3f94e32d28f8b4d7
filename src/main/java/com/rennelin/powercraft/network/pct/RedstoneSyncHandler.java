/*
 * Sets an automatic workbench's redstone-activated flag from a client payload and, when the flag
 * is turned on, runs a crafting pass right away. The work runs on the game thread and only for a
 * player whose open workbench menu is at the same position as the payload.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.menu.AutomaticWorkbenchMenu;
import com.rennelin.powercraft.common.tile.AutomaticWorkbenchBlockEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RedstoneSyncHandler {

    public static void handleRedstoneSync(RedstoneSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player.containerMenu instanceof AutomaticWorkbenchMenu menu &&  menu.getBlockPos().equals(payload.pos())) {
                if (!HandlerValidation.canAccessBlock(player, payload.pos(), 64)) return;
                BlockEntity blockEntity = player.level().getBlockEntity(payload.pos());
                if (blockEntity instanceof AutomaticWorkbenchBlockEntity be) {
                    be.setRedstoneActivated(payload.activated());
                    if (payload.activated()) be.doCrafting();
                    // Marks the block entity changed so the new flag is saved with the chunk.
                    be.setChanged();
                }
            }
        });
    }
}
