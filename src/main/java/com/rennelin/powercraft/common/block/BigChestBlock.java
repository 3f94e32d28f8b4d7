/*
 * A multiblock storage chest. tryBuildStructure checks a 4x4x4 frame: glass at all eight corners,
 * and oak fences in the two blocks above each bottom corner. If the frame matches, it replaces the
 * eight corners with this block and leaves the fences in place. Every corner entity records its
 * index and the base position as its master. Using any corner is routed to the master entity:
 * sneaking opens its menu, and otherwise it hands out one item. Breaking any corner calls
 * removeVisuals and breakStruct on that corner's entity.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.BigChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

public class BigChestBlock extends Block implements EntityBlock {

    public BigChestBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.NONE)
                .strength(0.3F)
                .sound(SoundType.GLASS)
                .noOcclusion()
                .isValidSpawn((s,g,p,e) -> false));
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BigChestBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, so BigChestBlockEntity.tick runs only on the server. The
        // instanceof check is needed because the ticker is typed for any block entity type.
        return level.isClientSide() ? null : (l, p, s, be) -> {
            if (be instanceof BigChestBlockEntity bigChest) {
                BigChestBlockEntity.tick(l, p, s, bigChest);
            }
        };
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block really changes, so a state update that keeps this same block
        // does not tear the structure down.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof BigChestBlockEntity chestBE) {
                chestBE.removeVisuals();
                chestBE.breakStruct();
            }
            super.onRemove(state, level, pos, newState, isMoving);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The client just reports success so the hand swings. All inventory work happens on the
        // server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof BigChestBlockEntity clickedBE) {
            BlockPos mPos = clickedBE.getMasterPos();
            // With no master recorded there is no inventory to use, so the click is passed on.
            if (mPos == null) return InteractionResult.PASS;
            if (level.getBlockEntity(mPos) instanceof BigChestBlockEntity master) {
                if (player.isShiftKeyDown()) {
                    // The master's position goes along with the menu, so the opened menu refers to
                    // the master's inventory whichever corner was clicked.
                    player.openMenu(master, mPos);
                    return InteractionResult.CONSUME;
                }
                // Hands out one item from the first non-empty slot
                for (int i = 0; i < master.inventory.getSlots(); i++) {
                    ItemStack stack = master.inventory.getStackInSlot(i);
                    if (!stack.isEmpty()) {
                        ItemHandlerHelper.giveItemToPlayer(player, master.inventory.extractItem(i, 1, false));
                        master.setChanged();
                        // Marks the master dirty and sends a block update so clients see the
                        // changed contents.
                        level.sendBlockUpdated(mPos, master.getBlockState(), master.getBlockState(), Block.UPDATE_ALL);
                        return InteractionResult.SUCCESS;
                    }
                }
            }
        }
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof BigChestBlockEntity chestBE) {
            // The master corner answers with its own position. Every other corner uses the stored
            // master, and a missing master yields no menu.
            BlockPos masterPos = (chestBE.getPosIndex() == BigChestBlockEntity.BOTTOMBACKLEFT) ? pos : chestBE.getMasterPos();
            if (masterPos != null) return (MenuProvider) level.getBlockEntity(masterPos);
        }
        return null;
    }
    /**
     * pos must be the lowest corner with the smallest x and z, because every offset checked and
     * placed is positive (0 or 3).
     */
    public boolean tryBuildStructure(Level level, BlockPos pos) {
        if (checkRecipeAt(level, pos)) {
            createStructure(level, pos);
            return true;
        }
        return false;
    }

    public boolean checkRecipeAt(Level level, BlockPos pos) {
        for (int x : new int[]{0, 3}) {
            for (int y : new int[]{0, 3}) {
                for (int z : new int[]{0, 3}) {
                    // The eight combinations of 0 and 3 on each axis are exactly the corners of
                    // the 4x4x4 cube.
                    if (!level.getBlockState(pos.offset(x, y, z)).is(Blocks.GLASS)) return false;
                }
            }
        }
        for (int x : new int[]{0, 3}) {
            for (int z : new int[]{0, 3}) {
                BlockPos columnBase = pos.offset(x, 0, z);

                // Above each of the four bottom corners, the two blocks at y+1 and y+2 form a
                // fence column that joins it to the top corner at y+3.
                if (!level.getBlockState(columnBase.above(1)).is(Blocks.OAK_FENCE)) return false;
                if (!level.getBlockState(columnBase.above(2)).is(Blocks.OAK_FENCE)) return false;
            }
        }

        return true;
    }

    public void createStructure(Level level, BlockPos startPos) {
        // Every part, including the master, is given the same base as its master position. Only
        // the corner at offset 0,0,0 has the BOTTOMBACKLEFT index that getMenuProvider treats as
        // the master.
        setPart(level, startPos, 0, 0, 0, BigChestBlockEntity.BOTTOMBACKLEFT); // Master
        setPart(level, startPos, 0, 3, 0, BigChestBlockEntity.TOPBACKLEFT);
        setPart(level, startPos, 3, 0, 0, BigChestBlockEntity.BOTTOMBACKRIGHT);
        setPart(level, startPos, 3, 3, 0, BigChestBlockEntity.TOPBACKRIGHT);
        setPart(level, startPos, 0, 0, 3, BigChestBlockEntity.BOTTOMFRONTLEFT);
        setPart(level, startPos, 0, 3, 3, BigChestBlockEntity.TOPFRONTLEFT);
        setPart(level, startPos, 3, 0, 3, BigChestBlockEntity.BOTTOMFRONTRIGHT);
        setPart(level, startPos, 3, 3, 3, BigChestBlockEntity.TOPFRONTRIGHT);
    }

    private void setPart(Level level, BlockPos base, int x, int y, int z, int index) {
        BlockPos target = base.offset(x, y, z);
        // Placing the block first creates its block entity. The index and master can only be set
        // once that entity exists.
        level.setBlock(target, this.defaultBlockState(), Block.UPDATE_ALL);
        if (level.getBlockEntity(target) instanceof BigChestBlockEntity chest) {
            chest.setPosIndex(index);
            chest.setMasterPos(base);
            chest.setChanged();
            // Sends the new index and master to clients.
            level.sendBlockUpdated(target, chest.getBlockState(), chest.getBlockState(), Block.UPDATE_ALL);
        }
    }
}
