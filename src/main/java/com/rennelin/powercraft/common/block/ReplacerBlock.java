/*
 * Defines a block with a block entity that, on each rising redstone edge, swaps the block at a
 * stored offset with the item in the block entity's single inventory slot. neighborChanged
 * compares the current signal with the state saved on the block entity, so performSwap runs only
 * on the off-to-on change. performSwap reads the offset and slot 0 from that block entity.
 * Right-clicking on the server opens a ReplacerMenu bound to the same block entity. The ticker
 * forwards each tick to ReplacerBlockEntity.tick.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.menu.ReplacerMenu;
import com.rennelin.powercraft.common.tile.ReplacerBlockEntity;
import com.rennelin.powercraft.init.PCTiles;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemStackHandler;

public class ReplacerBlock extends Block implements EntityBlock {

    public ReplacerBlock() {
        // strength(1.5f) sets both hardness and explosion resistance to 1.5.
        super(Properties.of().strength(1.5f));
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReplacerBlockEntity(pos, state);
    }

    @Nullable
    @Override

    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only for the registered replacer type, and null means no ticking.
        // The cast holds because the type was checked first.
        return type == PCTiles.REPLACER_BE.get() ? (l, p, s, be) -> ReplacerBlockEntity.tick(l, p, s, (ReplacerBlockEntity) be) : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu opens only on the server, yet SUCCESS is returned on both sides, so the click
        // is consumed even if no block entity is found.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ReplacerBlockEntity be) {
            // The position is passed as extra menu data for the client side.
            player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ReplacerMenu(id, inv, be), Component.literal("Replacer")), pos);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
        if (level.isClientSide) return;

        // This is true when any side of the block receives a redstone signal.
        boolean powered = level.hasNeighborSignal(pos);
        if (level.getBlockEntity(pos) instanceof ReplacerBlockEntity be) {

            // Edge detection works like this: off→on swaps once, on→on does nothing on later
            // neighbour updates, and on→off only resets the stored state.
            if (powered && !be.isLastRedstoneState()) {
                performSwap(level, pos, be);
            }

            // The state is stored after every update so that the next rising edge can be detected.
            be.setLastRedstoneState(powered);
        }
    }

    /**
     * Logika zamiany bloków.
     * Jeśli slot pusty -> niszczy blok i zbiera go do slotu.
     * Jeśli slot ma item -> stawia blok, zużywa item i zbiera stary blok.
     */
    private void performSwap(Level level, BlockPos pos, ReplacerBlockEntity be) {
        // The offset is relative to the replacer: a replacer at (10,64,10) with offset (0,1,0)
        // targets (10,65,10).
        BlockPos targetPos = pos.offset(be.getCoordOffset());

        // A zero offset would target the replacer itself. Returning here also skips setChanged.
        if (targetPos.equals(pos)) return;

        ItemStackHandler inventory = be.getInventory();
        ItemStack stackInSlot = inventory.getStackInSlot(0);
        BlockState targetState = level.getBlockState(targetPos);

        if (stackInSlot.isEmpty()) {

            // Air and blocks with negative destroy speed (unbreakable) are left alone.
            if (!targetState.isAir() && targetState.getDestroySpeed(level, targetPos) >= 0) {

                ItemStack harvestedStack = new ItemStack(targetState.getBlock().asItem());

                // Blocks with no item form give an empty stack through asItem, so nothing is
                // collected.
                if (!harvestedStack.isEmpty()) {

                    ItemStack remainder = inventory.insertItem(0, harvestedStack, false);
                    // The block is removed only if the whole stack fit into the slot, and false
                    // means no drops are spawned.
                    if (remainder.isEmpty()) {
                        level.destroyBlock(targetPos, false);
                    }
                }
            }
        } else {

            // As in the harvest branch, an unbreakable target is never replaced.
            if (stackInSlot.getItem() instanceof BlockItem blockItem && targetState.getDestroySpeed(level, targetPos) >= 0) {
                // Only the default state is placed, so no properties carried by the item are
                // applied.
                BlockState newState = blockItem.getBlock().defaultBlockState();
                ItemStack worldDrop = new ItemStack(targetState.getBlock().asItem());
                // UPDATE_ALL notifies neighbours and sends the change to clients. If placement fails,
                // nothing is consumed.
                if (level.setBlock(targetPos, newState, Block.UPDATE_ALL)) {
                    // The slot's stack is shrunk in place. For example, with 1 stone placed over
                    // dirt the slot empties and the dirt goes in; with 5 stone the dirt cannot
                    // stack, so it is dropped.
                    stackInSlot.shrink(1);

                    if (!worldDrop.isEmpty()) {
                        ItemStack remainder = inventory.insertItem(0, worldDrop, false);
                        if (!remainder.isEmpty()) {
                            // Leftovers drop as an item entity above the replacer, not at the
                            // target.
                            Block.popResource(level, pos.above(), remainder);
                        }
                    }

                    // A null player lets every nearby player hear the sound.
                    level.playSound(null, targetPos, newState.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 1.0f, 1.0f);
                }
            }
        }

        // The block entity is marked for saving even when no swap happened.
        be.setChanged();
    }
}
