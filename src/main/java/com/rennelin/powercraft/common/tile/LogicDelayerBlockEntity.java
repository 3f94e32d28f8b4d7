/*
 * Works as an off-delay for a redstone signal. While the back input is powered, the timer reloads
 * to delayTicks. Once the input drops, the timer counts down once per server tick, and POWERED
 * stays on while it is above zero. With a delay of 20, the output turns off on the 20th tick after
 * the input ends. Delay and timer are saved, so a countdown continues after reload.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class LogicDelayerBlockEntity extends BlockEntity {
   private int delayTicks = 20;
   private int timer = 0;
   private boolean input;

   public LogicDelayerBlockEntity(BlockPos pos, BlockState state) {
      super(PCTiles.LOGIC_DELAYER_BE.get(), pos, state);
   }

   public void serverTick(Level level, BlockPos pos, BlockState state) {
      boolean poweredInput = this.hasBackInput(level, pos, state);
      if (poweredInput) {
         // The timer is reloaded every powered tick, so the delay is measured from when the input
         // ends, not from when it starts.
         this.timer = this.delayTicks;
      } else if (this.timer > 0) {
         this.timer--;
      }

      boolean shouldPower = this.timer > 0;
      if (state.getValue(BlockStateProperties.POWERED) != shouldPower) {
         level.setBlock(pos, state.setValue(BlockStateProperties.POWERED, shouldPower), Block.UPDATE_ALL);
      }

   }

   private boolean hasBackInput(Level level, BlockPos pos, BlockState state) {
      // A block without a horizontal facing accepts a signal from any side.
      if (!state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
         return level.hasNeighborSignal(pos);
      } else {
         Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
         BlockPos backPos = pos.relative(facing);
         // Reads the signal of the neighbour on the facing side; any strength above 0 counts as
         // input.
         int signal = level.getSignal(backPos, facing);
         if (signal > 0) {
            return true;
         } else {
            BlockState backState = level.getBlockState(backPos);
            // Also accepts redstone wire whose own power level is above 0 when its signal toward
            // this block reads 0.
            return backState.is(Blocks.REDSTONE_WIRE) && backState.getValue(RedStoneWireBlock.POWER) > 0;
         }
      }
   }

   public boolean shouldOutput() {
      return this.timer > 0;
   }

   public void cycleDelay(int delta) {
      // Clamped to 2..200; for example, 198 + 5 gives 200 and 3 - 5 gives 2.
      this.delayTicks = Math.max(2, Math.min(200, this.delayTicks + delta));
      this.setChanged();
   }

   public int getDelayTicks() {
      return this.delayTicks;
   }

   protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
      super.saveAdditional(tag, registries);
      tag.putInt("DelayTicks", this.delayTicks);
      tag.putInt("Timer", this.timer);
      tag.putBoolean("Input", this.input);
   }

   protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
      super.loadAdditional(tag, registries);
      // Only the lower bound is applied on load, so a missing key gives 0 and then 2.
      this.delayTicks = Math.max(2, tag.getInt("DelayTicks"));
      this.timer = tag.getInt("Timer");
      this.input = tag.getBoolean("Input");
   }
}
