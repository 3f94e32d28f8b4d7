/*
 * Lets a player extend a belt line by right-clicking an existing belt while holding a belt block
 * item. The handler cancels normal placement. On the server it then steps from the clicked block
 * in the player's facing direction, across consecutive belts, and places the held belt at the
 * first air or replaceable block within reach, facing that direction.
 */
package com.rennelin.powercraft.common.events;

import com.rennelin.powercraft.common.block.BlockBeltBase;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber
public class BeltEventHandler {

    @SubscribeEvent
    public static void onBeltRightClick(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        ItemStack stack = event.getItemStack();
        Player player = event.getEntity();

        // Only main-hand clicks are handled, so a belt held in the off hand falls through to
        // normal placement.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        if (!(level.getBlockState(pos).getBlock() instanceof BlockBeltBase)) return;
        // Block.byItem returns air for items that place no block, so any held item other than a
        // belt block exits here.
        if (!(Block.byItem(stack.getItem()) instanceof BlockBeltBase)) return;
        // Sneaking skips this handler and lets the belt be placed the usual way.
        if (player.isShiftKeyDown()) return;

        // Cancelling on both sides stops the normal block placement, and SUCCESS marks the click
        // as handled.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (!level.isClientSide) {
            Direction dir = player.getDirection();
            BlockPos.MutableBlockPos mutablePos = pos.mutable();

            // walk along the existing belt line and place at the first free spot
            int range = (int) Math.floor(player.blockInteractionRange());
            for (int i = 0; i < range; i++) {
                mutablePos.move(dir);
                BlockState state = level.getBlockState(mutablePos);

                // The held block is fetched again here; the earlier check guarantees it is a
                // BlockBeltBase, so the cast holds.
                if (state.isAir() || state.canBeReplaced()) {
                    BlockBeltBase beltBlock = (BlockBeltBase) Block.byItem(stack.getItem());
                    BlockState newState = beltBlock.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, dir);

                    level.setBlockAndUpdate(mutablePos, newState);

                    SoundType soundType = newState.getSoundType();
                    level.playSound(null, mutablePos, soundType.getPlaceSound(), SoundSource.BLOCKS, 1.0f, 1.0f);

                    // Creative players keep the item.
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                    break;
                }

                // Any block that is neither free nor a belt ends the walk, so belts are only added
                // right after an unbroken run of belts.
                if (!(state.getBlock() instanceof BlockBeltBase)) {
                    break;
                }
            }
        }
    }
}
