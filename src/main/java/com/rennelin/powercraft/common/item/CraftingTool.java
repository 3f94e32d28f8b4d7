/*
 * An item that stacks to one and, when used, opens CraftingToolMenu with its translated name as
 * title, building the menu only on the server.
 */
package com.rennelin.powercraft.common.item;

import com.rennelin.powercraft.common.menu.CraftingToolMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CraftingTool extends Item {
    public CraftingTool() {
        super(new Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // The menu is opened by the server, which builds the client menu from its type.
        if (!level.isClientSide()) {
            // The factory ignores its player argument and builds the menu from the window id and
            // the player's inventory alone.
            player.openMenu(new SimpleMenuProvider((id, inv, p) -> new CraftingToolMenu(id, inv),
                    Component.translatable("item.powercraft.crafting_tool")));
        }
        // The held stack is returned unchanged, so using the tool consumes nothing.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(usedHand), level.isClientSide());
    }
}
