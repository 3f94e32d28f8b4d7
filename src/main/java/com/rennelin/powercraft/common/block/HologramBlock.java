/*
 * Lets a player copy a block's look into this block. On the server, useItemOn sets COVERING to
 * true and passes the held block's default state to the HoloBlockEntity that newBlockEntity
 * creates. Items that are not block items fall through to the normal interaction, and the held
 * stack is never used up.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.HoloBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Right-clicked with a block item, it takes that block's state and shows it in place of its own
 * cube (covering=true selects the empty model).
 */
public class HologramBlock extends Block implements EntityBlock {
    /**
     * Starts false through the default state; once useItemOn sets it, nothing in this class sets
     * it back.
     */
    public static final BooleanProperty COVERING = BooleanProperty.create("covering");

    public HologramBlock(Properties properties) {
        // noOcclusion stops this block hiding its neighbours' faces, since the shape it shows need
        // not fill the cube.
        super(properties.noOcclusion());
        registerDefaultState(this.stateDefinition.any().setValue(COVERING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(COVERING);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HoloBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(stack.getItem() instanceof BlockItem blockItem)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The server sets the state and sends it to the client's block entity.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof HoloBlockEntity be) {
            level.setBlock(pos, state.setValue(COVERING, true), Block.UPDATE_ALL);
            // Takes the block's default state, so a held stair or log shows in its default
            // orientation, not as it would be placed.
            be.setHoloState(blockItem.getBlock().defaultBlockState());
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
