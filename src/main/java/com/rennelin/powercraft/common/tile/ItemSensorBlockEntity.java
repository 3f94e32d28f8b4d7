/*
 * Every 10 game ticks on the server, sets the block's POWERED property to whether any dropped item
 * entity lies within the configured sensor range, falling back to a range of 5.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.config.PowercraftConfig;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;

public class ItemSensorBlockEntity extends BlockEntity {
   public ItemSensorBlockEntity(BlockPos pos, BlockState state) {
      super(PCTiles.ITEM_SENSOR_BE.get(), pos, state);
   }

   public void serverTick(Level level, BlockPos pos, BlockState state) {
      if (level.getGameTime() % 10L == 0L) {
         int range = 5;

         try {
            range = PowercraftConfig.ENTITY_SENSOR_RANGE.get();
         } catch (Exception ignored) {
         }

         // Any item entity counts, whatever the stack. For example, range 5 searches an 11×11×11
         // box centred on the block.
         boolean found = !level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(range)).isEmpty();
         if (state.getValue(BlockStateProperties.POWERED) != found) {
            level.setBlock(pos, state.setValue(BlockStateProperties.POWERED, found), Block.UPDATE_ALL);
         }
      }
   }
}
