/*
 * Traces the laser beam each tick, on both client and server. The segment list is cleared and
 * refilled by LaserBeamTracer while the block receives redstone, and the tracer gets a callback
 * that moves item entities into inventories around the laser. On the server, a block with lens
 * type 3 sets POWERED to whether the trace reported an entity. Other lens types are kept
 * unpowered.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.block.LaserBlock;
import com.rennelin.powercraft.common.laser.LaserBeamTracer;
import com.rennelin.powercraft.init.PCTiles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class LaserBlockEntity extends BlockEntity {
   /**
    * A single list reused every tick; getLaserSections hands out this same instance. It is empty
    * whenever the block has no redstone signal.
    */
   private final List<BlockPos> segments = new ArrayList<>();

   public LaserBlockEntity(BlockPos pos, BlockState state) {
      super(PCTiles.LASER_BE.get(), pos, state);
   }

   public List<BlockPos> getLaserSections() {
      return this.segments;
   }

   public void tick(Level level, BlockPos pos, BlockState state) {
      this.segments.clear();

      boolean isRunning = level.hasNeighborSignal(pos);

      Direction dir = state.getValue(LaserBlock.FACING);
      int lens = state.getValue(LaserBlock.LENS_TYPE);

      // Without a neighbour signal the trace is never run, so segments stay empty and entityFound
      // is false.
      boolean entityFound = isRunning && LaserBeamTracer.trace(level, pos, dir, lens, this::tryCollectItem, this.segments).entityFound();

      if (!level.isClientSide()) {
         boolean shouldBePowered = lens == 3 && entityFound;
         if (state.getValue(LaserBlock.POWERED) != shouldBePowered) {
            level.setBlock(pos, state.setValue(LaserBlock.POWERED, shouldBePowered), Block.UPDATE_ALL);
         }
      }
   }

   /**
    * Pushes the item entity's stack into every item handler in the 3×3×3 cube around the laser,
    * queried with a null side, until the stack is used up.
    */
   private void tryCollectItem(ItemEntity itemEntity) {
      if (!itemEntity.isAlive() || this.level == null) return;

      ItemStack stack = itemEntity.getItem();
      
      // betweenClosed yields all 27 positions, including the laser's own.
      for (BlockPos neighbor : BlockPos.betweenClosed(this.worldPosition.offset(-1, -1, -1), this.worldPosition.offset(1, 1, 1))) {
         var handler = this.level.getCapability(
                 Capabilities.ItemHandler.BLOCK,
                 neighbor,
                 null
         );

         if (handler != null) {
            ItemStack remainder = ItemHandlerHelper.insertItemStacked(handler, stack, false);
            // The entity is rewritten only when something was inserted, and the remainder then
            // moves on to the next handler. For example, with 64 items where one handler takes 40,
            // the entity keeps 24, which are offered to the next handler.
            if (remainder.getCount() < stack.getCount()) {
               itemEntity.setItem(remainder);
               if (remainder.isEmpty()) {
                  itemEntity.discard();
                  return;
               }
               stack = remainder;
            }
         }
      }
   }
}
