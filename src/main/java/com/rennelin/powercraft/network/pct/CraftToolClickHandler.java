/*
 * Turns a crafting-tool click into a craft on the server. The item id string is parsed and looked
 * up in the item registry, and the item and shift flag go to the player's open CraftingToolMenu.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.menu.CraftingToolMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Handles a CraftToolClickPayload from the client — delegates to CraftingToolMenu.tryCraft(). */
public class CraftToolClickHandler {
    public static void handle(CraftToolClickPayload payload, IPayloadContext context) {
        // Deferred to the main game thread, where the player's menu and inventory can be changed.
        context.enqueueWork(() -> {
            AbstractContainerMenu menu = context.player().containerMenu;
            if (menu instanceof CraftingToolMenu ctm) {
                ResourceLocation itemId = ResourceLocation.tryParse(payload.itemId());
                // A malformed id gives null from tryParse, and an unregistered one fails
                // containsKey, so either is dropped instead of being crafted.
                if (itemId != null && BuiltInRegistries.ITEM.containsKey(itemId)) {
                    ctm.tryCraft(context.player(),
                            BuiltInRegistries.ITEM.get(itemId),
                            payload.shiftClick());
                }
            }
        });
    }
}
