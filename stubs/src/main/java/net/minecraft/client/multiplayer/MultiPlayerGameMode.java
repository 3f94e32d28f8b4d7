// Stand-in for the game's net.minecraft.client.multiplayer.MultiPlayerGameMode: a use or click runs on the client, then on the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The server's player with the same id as the client player, or null without a server. */
    private static ServerPlayer serverPlayer(Player player) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.getPlayerList().getPlayer(player.getUUID());
    }

    /** Uses the held item on a block: the client pass, then the server pass; returns the client's result. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = performUseItemOn(player, hand, hit);
        ServerPlayer serverPlayer = serverPlayer(player);
        if (serverPlayer != null) performUseItemOn(serverPlayer, hand, hit);
        return result;
    }

    /** Uses the held item in the air: the client pass, then the server pass; returns the client's result. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResult result = performUseItem(player, hand);
        ServerPlayer serverPlayer = serverPlayer(player);
        if (serverPlayer != null) performUseItem(serverPlayer, hand);
        return result;
    }

    /** Uses the held item on an entity: only the server pass, as the client shares the server's entity. */
    public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        ServerPlayer serverPlayer = serverPlayer(player);
        return serverPlayer == null ? InteractionResult.PASS : target.interact(serverPlayer, hand);
    }

    /**
     * Clicks a slot of the open menu on the server player's menu with that id; the client menu then
     * gets the changed slots and the carried stack. The client's menu may share the server's
     * objects (an entity's inventory), so the click is made once, on the server.
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.containerId != containerId) return;
        ServerPlayer serverPlayer = serverPlayer(player);
        if (serverPlayer == null) return;
        AbstractContainerMenu serverMenu = serverPlayer.containerMenu;
        if (serverMenu.containerId != containerId || !serverMenu.stillValid(serverPlayer)) return;
        serverMenu.clicked(slotId, mouseButton, clickType, serverPlayer);
        serverMenu.broadcastChanges();
        menu.setCarried(serverMenu.getCarried().copy());
    }

    private static InteractionResult performUseItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        BlockPos pos = hit.getBlockPos();
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (event.isCanceled()) return InteractionResult.PASS;
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = level.getBlockState(pos);
        // Sneaking with something in either hand skips the block and goes straight to the item.
        boolean bypass = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!bypass) {
            ItemInteractionResult itemResult = state.useItemOn(stack, level, player, hand, hit);
            if (itemResult.consumesAction()) return itemResult.result();
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult blockResult = state.useWithoutItem(level, player, hit);
                if (blockResult.consumesAction()) return blockResult;
            }
        }
        if (!stack.isEmpty()) return stack.useOn(new UseOnContext(player, hand, hit));
        return InteractionResult.PASS;
    }

    private static InteractionResult performUseItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> holder = stack.use(player.level(), player, hand);
        ItemStack result = holder.getObject();
        if (result != stack) player.setItemInHand(hand, result);
        return holder.getResult();
    }
}
