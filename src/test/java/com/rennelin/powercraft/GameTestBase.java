package com.rennelin.powercraft;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the mod through the stand-in's loader (once per run) and gives every test a fresh world
 * with one player, on a stone floor at y = 63.
 */
public abstract class GameTestBase {
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;
    protected Minecraft mc;

    @BeforeEach
    void startGame() {
        startGameOn(Main.startGame());
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        player.setPos(0.5, 64, 3.5);
        mc.player.setPos(0.5, 64, 3.5);
    }

    /** Points the fields at a server that Main.startGame just started. */
    protected void startGameOn(MinecraftServer started) {
        server = started;
        level = server.overworld();
        player = server.getPlayerList().getPlayers().get(0);
        mc = Minecraft.getInstance();
    }

    /** Puts the stack in both sides' main hands, as the server's inventory sync would. */
    protected void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, stack.copy());
    }

    /** Right-clicks the face of the block at pos with the held item, client pass then server pass. */
    protected void useOn(BlockPos pos, Direction face) {
        mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** Right-clicks the air with the held item. */
    protected void use() {
        mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
    }

    /** Places the block the stack holds at pos, as a player clicking the top of the block below. */
    protected void place(BlockPos pos, ItemStack blockItem) {
        hold(blockItem);
        useOn(pos.below(), Direction.UP);
    }

    protected BlockState state(BlockPos pos) {
        return level.getBlockState(pos);
    }

    /** Draws one frame of the open screen and counts the dimmed backdrops in it. */
    protected long backdrops() {
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, 0, 0, 0);
        return graphics.fills.stream().filter(f -> f.color() == 0xC0101010).count();
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            mc.tick();
        }
    }
}
