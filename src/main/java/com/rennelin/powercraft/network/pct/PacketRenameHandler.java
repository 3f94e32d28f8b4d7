/*
 * Renames or unbinds the Compressor the sender is holding, on the server thread. It uses the
 * main-hand item if that is a Compressor and otherwise the off-hand item.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.item.Compressor;
import com.rennelin.powercraft.init.PCData;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PacketRenameHandler {
    public static void handleCompressorRename(CompressorRenamePayload payload, IPayloadContext context){
        context.enqueueWork(() -> {
            Player player = context.player();
            ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
            if (!(stack.getItem() instanceof Compressor)) {
                stack = player.getItemInHand(InteractionHand.OFF_HAND);
            }
            if (!(stack.getItem() instanceof Compressor)) return;

            // Unbinding removes both the chest position and label components and ignores newName.
            if (payload.shouldUnbind()) {
                stack.remove(PCData.CHEST_POS.get());
                stack.remove(PCData.LABEL.get());
            } else {
                String name = payload.newName();
                // Names longer than 64 characters keep only the first 64, so a 70-character name
                // loses its last 6.
                if (name.length() > 64) name = name.substring(0, 64);
                Compressor.setName(stack, name);
            }
        });

    }
}
