/*
 * Server handler for teleporter settings sent by a client. After checking the player's dimension
 * and reach, it either updates the stored entry for that position in place, applying the named
 * default target, or stores the sent data as a new entry. It then marks the saved data dirty.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.data.TeleporterData;
import com.rennelin.powercraft.common.data.TeleporterManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PacketHandler {
    public static void handleServer(PacketTeleporterSync payload, IPayloadContext ctx) {
        // Payload handlers run off the main server thread, so enqueueWork moves these changes onto
        // it.
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            TeleporterData newData = payload.data();
            String targetName = payload.target();
            // Only a player in reach of the teleporter, in its dimension, may register or change it.
            if (!newData.dimension.equals(player.level().dimension()) || !HandlerValidation.canAccessBlock(player, newData.pos, 64)) return;
            var existingData = TeleporterManager.getTeleporterData(newData.dimension, newData.pos);

            if (existingData != null) {
                newData.copyTo(existingData);
                // An empty target name clears the default target
                if(!targetName.isEmpty()){
                    // A name with no match leaves the stored default target as this branch found
                    // it.
                    var target=TeleporterManager.getTargetByName(targetName, newData.pos);
                    if(target!=null){
                        existingData.defaultTarget = target.pos;
                        existingData.defaultTargetDimension = target.dimension;
                    }
                }else {
                    existingData.defaultTarget=null;
                }
            }else {
                TeleporterManager.registerTeleporter(newData.dimension, newData.pos, newData);
            }
            // Marks the teleporter data for writing on the next save. The early return above skips
            // this.
            TeleporterManager.get(player.serverLevel()).setDirty();
        });
    }

}
