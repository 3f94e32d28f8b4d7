/*
 * Acts as a flip-flop on three redstone inputs: the facing side and the two sides named left and
 * right. On each server tick it reads them and updates the output according to the block's TYPE.
 * Only rising edges matter, found by comparing each input with its level stored from the previous
 * tick. The output is mirrored into POWERED, and output plus stored levels are saved so edges and
 * state survive reloads.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.block.logic.LogicFlipFlopBlock;
import com.rennelin.powercraft.common.logic.FlipFlopType;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class LogicFlipFlopBlockEntity extends BlockEntity {
   private boolean output;
   /**
    * Level of the facing-side input on the previous tick. A rising edge means it is high now and
    * was low then.
    */
   private boolean lastClock;
   /**
    * Previous tick's left input, used as the set edge in RS mode.
    */
   private boolean lastSet;
   private boolean lastReset;

   public LogicFlipFlopBlockEntity(BlockPos pos, BlockState state) {
      super(PCTiles.LOGIC_FLIPFLOP_BE.get(), pos, state);
   }

   public void serverTick(Level level, BlockPos pos, BlockState state) {
      Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
      boolean back = level.getSignal(pos.relative(facing), facing) > 0;
      boolean left = level.getSignal(pos.relative(facing.getClockWise()), facing.getClockWise()) > 0;
      boolean right = level.getSignal(pos.relative(facing.getCounterClockWise()), facing.getCounterClockWise()) > 0;
      FlipFlopType type = state.getValue(LogicFlipFlopBlock.TYPE);
      boolean prev = this.output;
      switch(type) {
      case D:
         // D type: on a rising clock edge, the left input is copied to the output, and the right
         // input is ignored.
         if (back && !this.lastClock) {
            this.output = left;
         }

         this.lastClock = back;
         break;
      case RS:
         // If set and reset both rise in the same tick, reset runs second and the output ends
         // false.
         if (left && !this.lastSet) {
            this.output = true;
         }

         if (right && !this.lastReset) {
            this.output = false;
         }

         this.lastSet = left;
         this.lastReset = right;
         break;
      case T:
         // T type: each rising clock edge inverts the output.
         if (back && !this.lastClock) {
            this.output = !this.output;
         }

         this.lastClock = back;
         break;
      case RANDOM:
         if (back && !this.lastClock) {
            this.output = level.random.nextBoolean();
         }

         this.lastClock = back;
      }

      // Also writes when POWERED disagrees with the output even though the output did not change,
      // for example after loading a saved output. Input-level updates alone do not mark the block
      // dirty.
      if (prev != this.output || state.getValue(BlockStateProperties.POWERED) != this.output) {
         level.setBlock(pos, state.setValue(BlockStateProperties.POWERED, this.output), Block.UPDATE_ALL);
         this.setChanged();
      }

   }

   public boolean isOutputOn() {
      return this.output;
   }

   protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
      super.saveAdditional(tag, registries);
      tag.putBoolean("Output", this.output);
      tag.putBoolean("LastClock", this.lastClock);
      tag.putBoolean("LastSet", this.lastSet);
      tag.putBoolean("LastReset", this.lastReset);
   }

   protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
      super.loadAdditional(tag, registries);
      this.output = tag.getBoolean("Output");
      this.lastClock = tag.getBoolean("LastClock");
      this.lastSet = tag.getBoolean("LastSet");
      this.lastReset = tag.getBoolean("LastReset");
   }
}
