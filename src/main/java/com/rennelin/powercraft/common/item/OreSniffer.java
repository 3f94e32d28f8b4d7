/*
 * Single-stack item that, when used, opens OreSnifferScreen on the client at the player's block,
 * facing the axis direction the player looks toward most.
 */
package com.rennelin.powercraft.common.item;

import com.rennelin.powercraft.client.screen.OreSnifferScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class OreSniffer extends Item {
    public OreSniffer() {
        super(new Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        if (level.isClientSide()) {
            // The first entry is the direction most aligned with the view, and it can be up or
            // down as well as horizontal.
            Direction lookingAt = Direction.orderedByNearest(player)[0];
            // The screen is opened as a task on the client main thread instead of inside the use
            // call.
            Minecraft.getInstance().tell(() -> OreSnifferScreen.open(player.blockPosition(), lookingAt));
        }

        // Reports success on the client, which plays the arm swing, and consume on the server; the
        // stack is returned unchanged.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(usedHand), level.isClientSide());
    }
}
