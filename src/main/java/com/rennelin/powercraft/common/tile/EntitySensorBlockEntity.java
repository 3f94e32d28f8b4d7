/*
 * Drives a redstone sensor block that powers itself when matching entities are near. Every tenth
 * game tick on the server it searches a cube around the block and sets POWERED to whether anything
 * matched the current mode. There are five modes (0–4): mode 4 matches one entity type named by a
 * registry id string. Mode and id are saved to NBT and sent to clients through the update tag. The
 * mode setters, and the start of each server tick, copy the mode into the block's MODE property
 * when the block has one.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.block.EntitySensorBlock;
import com.rennelin.powercraft.common.config.PowercraftConfig;
import com.rennelin.powercraft.init.PCTiles;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;

public class EntitySensorBlockEntity extends BlockEntity {
   /**
    * Detection mode: 0 any living entity, 1 players, 2 monsters, 3 other living entities, 4 one
    * chosen entity type. The setters and loadAdditional clamp it to 0..4, and cycleMode wraps it.
    */
   private int mode = 0;
   /**
    * Registry id for mode 4. The setters store it trimmed and lower-cased, and an empty value
    * means mode 4 never matches.
    */
   private String entityTypeId = "";

   public EntitySensorBlockEntity(BlockPos pos, BlockState state) {
      super(PCTiles.ENTITY_SENSOR_BE.get(), pos, state);
   }

   public void serverTick(Level level, BlockPos pos, BlockState state) {
      // cycleMode changes only the field, so this step catches the state up. The new state is kept
      // in the local variable so the POWERED write below builds on it rather than reverting MODE.
      if (state.hasProperty(EntitySensorBlock.MODE) && state.getValue(EntitySensorBlock.MODE) != this.mode) {
         state = state.setValue(EntitySensorBlock.MODE, this.mode);
         level.setBlock(pos, state, Block.UPDATE_ALL);
      }

      // Between scans POWERED keeps its last value, so changes show up with a delay of up to 10
      // ticks.
      if (level.getGameTime() % 10L == 0L) {
         int range = 5;

         // Falls back to 5 if reading the config value throws.
         try {
            range = PowercraftConfig.ENTITY_SENSOR_RANGE.get();
         } catch (Exception ignored) {
         }

         // new AABB(pos) is the block's unit cube, and inflate grows it by range on every side.
         // For example, range 5 gives an 11×11×11 box centred on the sensor.
         AABB box = new AABB(pos).inflate(range);
         boolean found;
         switch(this.mode) {
         case 1:
            found = !level.getEntitiesOfClass(Player.class, box, p -> !p.isSpectator()).isEmpty();
            break;
         case 2:
            found = !level.getEntitiesOfClass(LivingEntity.class, box, e -> e instanceof Monster).isEmpty();
            break;
         case 3:
            // Anything living that is neither a Monster nor a player counts here, spectating
            // players included only in the sense that players are excluded outright.
            found = !level.getEntitiesOfClass(LivingEntity.class, box, e -> !(e instanceof Monster) && !(e instanceof Player)).isEmpty();
            break;
         case 4:
            found = this.matchesSpecific(level, box);
            break;
         case 0:
         default:
            // Any mode value outside 1..4 also lands here: every living entity except players in
            // spectator mode.
            found = !level.getEntitiesOfClass(LivingEntity.class, box, e -> !(e instanceof Player) || !((Player)e).isSpectator()).isEmpty();
         }

         // The block is written only when the result differs, so an unchanged reading causes no
         // block update.
         if (state.getValue(BlockStateProperties.POWERED) != found) {
            level.setBlock(pos, state.setValue(BlockStateProperties.POWERED, found), Block.UPDATE_ALL);
         }
      }
   }

   /**
    * Returns false for a null or blank id, an id that does not parse, or one missing from the
    * entity type registry. Otherwise it returns true when any living entity of exactly that type
    * lies in the box. The search covers all entity classes, not just LivingEntity.
    */
   private boolean matchesSpecific(Level level, AABB box) {
      if (this.entityTypeId != null && !this.entityTypeId.isBlank()) {
         ResourceLocation id = ResourceLocation.tryParse(this.entityTypeId.trim());
         if (id == null) {
            return false;
         } else {
            Optional<EntityType<?>> typeOpt = BuiltInRegistries.ENTITY_TYPE.getOptional(id);
            if (typeOpt.isEmpty()) {
               return false;
            } else {
               EntityType<?> type = typeOpt.get();
               return !level.getEntities((Entity)null, box, e -> e.isAlive() && e.getType() == type).isEmpty();
            }
         }
      } else {
         return false;
      }
   }

   public void cycleMode() {
      // Wraps 4 back to 0. The block state is not touched here, so MODE follows on the next
      // serverTick.
      this.mode = (this.mode + 1) % 5;
      this.setChanged();
   }

   public void setMode(int mode) {
      // Clamps out-of-range input; for example, 7 becomes 4 and -1 becomes 0.
      this.mode = Math.max(0, Math.min(4, mode));
      this.setChanged();
      if (this.level != null && !this.level.isClientSide) {
         BlockState state = this.getBlockState();
         if (state.hasProperty(EntitySensorBlock.MODE)) {
            state = state.setValue(EntitySensorBlock.MODE, this.mode);
            this.level.setBlock(this.worldPosition, state, Block.UPDATE_ALL);
         } else {
            // Without a MODE property the state is unchanged, so an update is sent explicitly to
            // carry the new mode to clients.
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_ALL);
         }
      }
   }

   public int getMode() {
      return this.mode;
   }

   public String getEntityTypeId() {
      return this.entityTypeId;
   }

   public void setEntityTypeId(String entityTypeId) {
      // For example, " Minecraft:Zombie " is stored as "minecraft:zombie", and null becomes "".
      this.entityTypeId = entityTypeId == null ? "" : entityTypeId.trim().toLowerCase();
      this.setChanged();
      if (this.level != null && !this.level.isClientSide) {
         BlockState state = this.getBlockState();
         this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_ALL);
      }
   }

   /**
    * Sets mode and id together so that only one block update goes out for both.
    */
   public void setConfig(int mode, String entityTypeId) {
      this.mode = Math.max(0, Math.min(4, mode));
      this.entityTypeId = entityTypeId == null ? "" : entityTypeId.trim().toLowerCase();
      this.setChanged();
      if (this.level != null && !this.level.isClientSide) {
         BlockState state = this.getBlockState();
         if (state.hasProperty(EntitySensorBlock.MODE)) {
            state = state.setValue(EntitySensorBlock.MODE, this.mode);
            // An unchanged state sends nothing, so the new id is then sent on its own.
            if (!this.level.setBlock(this.worldPosition, state, Block.UPDATE_ALL)) this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_ALL);
         } else {
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_ALL);
         }
      }
   }

   public Component modeName() {
      MutableComponent component;
      switch(this.mode) {
      case 1:
         component = Component.literal("Players");
         break;
      case 2:
         component = Component.literal("Hostile mobs");
         break;
      case 3:
         component = Component.literal("Passive/Animals");
         break;
      case 4:
         // The label shows the chosen id, which is why the id is included in the client update
         // tag.
         component = Component.literal(this.entityTypeId.isBlank() ? "Specific mob" : "Specific: " + this.entityTypeId);
         break;
      case 0:
      default:
         component = Component.literal("All living");
      }

      return component;
   }

   protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
      super.saveAdditional(tag, registries);
      tag.putInt("Mode", this.mode);
      // A blank id is not written. When loading, the missing key reads back as an empty string.
      if (this.entityTypeId != null && !this.entityTypeId.isBlank()) {
         tag.putString("EntityType", this.entityTypeId);
      }

   }

   protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
      super.loadAdditional(tag, registries);
      // A missing "Mode" key reads as 0, which is mode "All living".
      this.mode = Math.max(0, Math.min(4, tag.getInt("Mode")));
      this.entityTypeId = tag.getString("EntityType");
      if (this.entityTypeId == null) {
         this.entityTypeId = "";
      }

   }

   /**
    * Reuses the save format so clients receive both mode and id in the update tag.
    */
   public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
      CompoundTag tag = super.getUpdateTag(registries);
      this.saveAdditional(tag, registries);
      return tag;
   }

   /**
    * The packet carries the update tag, which is how clients get the id after sendBlockUpdated.
    */
   public ClientboundBlockEntityDataPacket getUpdatePacket() {
      return ClientboundBlockEntityDataPacket.create(this);
   }
}
