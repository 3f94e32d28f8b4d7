/*
 * Stores player experience in a block. The block creates an XpBankBlockEntity at its position, and
 * a right-click on the server passes the player to that entity with a count of one level. It then
 * shows the stored total.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.XpBankBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Right-clicking deposits one of the player's levels, sneaking withdraws one.
 */
public class XpBankBlock extends Block implements EntityBlock {
    public XpBankBlock() {
        super(Properties.of().strength(1.0f));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new XpBankBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Both checks are needed. The client only returns the result, and the pattern match skips
        // a position whose block entity is missing or of another type, so no message is sent then.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof XpBankBlockEntity be) {
            if (player.isShiftKeyDown()) be.withdrawLevels(player, 1);
            else be.depositLevels(player, 1);
            // getStoredXp is read after the deposit or withdrawal, so the message shows the new
            // total; true puts it above the hotbar instead of in chat.
            player.displayClientMessage(Component.literal("Stored XP " + be.getStoredXp()), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
