/*
 * Turns a chest, or the player's ender chest, into a portable inventory. The normal variant first
 * binds to a chest by being used on it, which stores the chest's position on the stack. A plain
 * use on the server then opens that container in a CompressorMenu with six rows for 54 or more
 * slots and three rows otherwise. A sneaking use opens the compressor screen on the client. The
 * ender variant skips binding and always opens the player's ender chest inventory. A stack label
 * set through setName becomes the menu title and a tooltip line, next to the bound position.
 */
package com.rennelin.powercraft.common.item;

import com.rennelin.powercraft.client.screen.CompressorScreen;
import com.rennelin.powercraft.common.menu.CompressorMenu;
import com.rennelin.powercraft.init.PCData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Shift + RMB — open compressor screen. RMB on chest — bind chest. RMB — open bound chest.
 */
public class Compressor extends Item {

    /**
     * Fixed at construction; when true, chest binding is skipped, use opens the ender chest, and
     * the tooltip shows only the ender line.
     */
    private final boolean isEnder;

    public Compressor(Properties p, boolean isEnder) {
        super(p.stacksTo(1));
        this.isEnder = isEnder;
    }


    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The ender variant never stores a position, so clicking a block with it is left unhandled
        // here.
        if (isEnder) return InteractionResult.PASS;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        ItemStack stack = context.getItemInHand();
        BlockEntity be = level.getBlockEntity(pos);
        // Only chest block entities can be bound; clicking any other block keeps the earlier
        // binding.
        if (!(be instanceof ChestBlockEntity)) {
            return InteractionResult.PASS;
        }
        // Runs on both client and server, and binding a new chest replaces any earlier position.
        stack.set(PCData.CHEST_POS.get(), pos);
        // The confirmation goes to the action bar (the true flag) and only on the client, so it is
        // shown once.
        if (level.isClientSide() && context.getPlayer() != null) {
            context.getPlayer().displayClientMessage(
                    Component.translatable("pc.compressor.bound",
                            pos.getX(), pos.getY(), pos.getZ()), true);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Shift + RMB -- open compressor screen
        if (player.isSecondaryUseActive()) {
            if (level.isClientSide()) {
                openCompressorGui(player, stack);
            }
            // The server does nothing for a sneaking use beyond returning CONSUME; sidedSuccess
            // gives SUCCESS on the client.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        // Regular RMB -- open bound chest (server only)
        if (!level.isClientSide()) {
            // Ignores any stored position and opens a three-row chest menu on the player's own
            // ender chest inventory.
            if (isEnder) {
                player.openMenu(new SimpleMenuProvider(
                        (id, inv, p) -> ChestMenu.threeRows(id, inv, p.getEnderChestInventory()),
                        Component.translatable("container.enderchest")));
                return InteractionResultHolder.consume(stack);
            }
            BlockPos bound = stack.get(PCData.CHEST_POS.get());
            // If nothing is bound or the bound position is not loaded, use falls through to PASS
            // at the end.
            if (bound != null && level.isLoaded(bound)) {
                BlockState state = level.getBlockState(bound);
                Container container = null;
                // For a vanilla chest, getContainer joins a double chest into one 54-slot
                // container, and the true argument opens it even when the lid is blocked; it can
                // still return null.
                if (state.getBlock() instanceof ChestBlock chest) {
                    container = ChestBlock.getContainer(
                            chest, state, level, bound, true);
                } else {
                    // Non-chest blocks are opened only if their block entity is itself a
                    // Container.
                    BlockEntity be = level.getBlockEntity(bound);
                    if (be instanceof Container c) container = c;
                }
                if (container != null) {
                    Container finalContainer = container;
                    finalContainer.startOpen(player);
                    level.blockEvent(bound, state.getBlock(), 1, 1); // chest lid open event
                    // Read the label for the menu title
                    String nameNow = stack.get(PCData.LABEL.get());
                    // A non-empty label wins; otherwise the key follows the size, so 27 slots give
                    // container.chest and 54 give container.chestDouble.
                    Component title = (nameNow != null && !nameNow.isEmpty())
                            ? Component.literal(nameNow)
                            : Component.translatable(
                            finalContainer.getContainerSize() >= 54
                                    ? "container.chestDouble"
                                    : "container.chest");
                    player.openMenu(new MenuProvider() {
                        @Override public Component getDisplayName() { return title; }
                        @Override public AbstractContainerMenu createMenu(
                                int id, Inventory inv, Player p) {
                            // The size is read when the menu is built; rows must match the menu
                            // type, so any size under 54 gets the 9x3 layout and 3 rows.
                            int size = finalContainer.getContainerSize();
                            MenuType<?> type = size >= 54
                                    ? MenuType.GENERIC_9x6
                                    : MenuType.GENERIC_9x3;
                            int rows = size >= 54 ? 6 : 3;
                            return new CompressorMenu(
                                    type, id, inv, finalContainer, rows);
                        }
                    }, player.blockPosition());
                    return InteractionResultHolder.consume(stack);
                }
            }
        }
        // Reached on the client for a plain use, and on the server when nothing is bound, the
        // position is not loaded, or no container is found.
        return InteractionResultHolder.pass(stack);
    }

    private void openCompressorGui(Player player, ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        // The screen opening is handed to the client thread through tell, so it runs later rather
        // than inside the use call.
        mc.tell(() -> CompressorScreen.open(player, stack));
    }

    /** Sets the compressor label; an empty or null name removes it. */
    public static void setName(ItemStack stack, String name) {
        // Removing the component, rather than storing an empty string, lets the title and tooltip
        // fall back to their defaults.
        if (name == null || name.isEmpty()) {
            stack.remove(PCData.LABEL.get());
        } else {
            stack.set(PCData.LABEL.get(), name);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        if (isEnder) {
            tip.add(Component.translatable("pc.gui.compressor.ender").withStyle(ChatFormatting.LIGHT_PURPLE));
            return;
        }
        String name = stack.get(PCData.LABEL.get());
        if (name != null && !name.isEmpty()) {
            tip.add(Component.literal(name).withStyle(ChatFormatting.GRAY));
        }
        BlockPos bound = stack.get(PCData.CHEST_POS.get());
        if (bound != null) {
            tip.add(Component.translatable("pc.gui.compressor.pos", bound.getX(), bound.getY(), bound.getZ())
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
