/*
 * Runs a countdown on each tick call once an entity id is set; when it reaches zero it draws a new
 * delay and tries to spawn one mob of that type on a random horizontal neighbour. The attempt is
 * dropped when the id names no entity type, the chosen spot is not air, or six or more of that
 * type are inside the box reaching four blocks out from the spawner. entityId and delay are both
 * saved, so a countdown resumes after a reload.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * As a vanilla spawner: every 200 to 799 ticks (the first after 20) the chosen mob appears on a
 * free side, while fewer than six of its kind are near.
 */
public class MobSpawnerBlockEntity extends BlockEntity {
    private ResourceLocation entityId;
    /**
     * The first spawn attempt comes on the twentieth tick call after an entity is set.
     */
    private int delay = 20;

    public MobSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.MOB_SPAWNER_BE.get(), pos, state);
    }

    public void setEntity(ResourceLocation entityId) {
        this.entityId = entityId;
        setChanged();
    }

    public void tick() {
        // Pre-decrement: a delay of 20 becomes 19 on the first call and the attempt runs on the
        // call that brings it to 0. With no entity set the delay is not touched.
        if (entityId == null || --delay > 0) return;
        // nextInt(600) gives 0 to 599, so the next delay is 200 to 799; it is drawn before the
        // checks, so a failed attempt also waits a full cycle.
        delay = 200 + level.random.nextInt(600);
        setChanged();
        // Values 0 to 3 select the four horizontal sides.
        BlockPos spot = worldPosition.relative(Direction.from2DDataValue(level.random.nextInt(4)));
        Entity entity = BuiltInRegistries.ENTITY_TYPE.getOptional(entityId).map(type -> type.create(level)).orElse(null);
        // The entity is created before the checks and simply dropped if any check fails; the
        // nearby count compares against its type.
        if (entity == null || !level.getBlockState(spot).isAir()
                || level.getEntities((Entity) null, new AABB(worldPosition).inflate(4), e -> e.getType() == entity.getType()).size() >= 6) return;
        // Centred on the block, with a random yaw between 0 and 360 degrees.
        entity.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, level.random.nextFloat() * 360f, 0);
        level.addFreshEntity(entity);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (entityId != null) tag.putString("Entity", entityId.toString());
        tag.putInt("Delay", delay);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // tryParse returns null for a malformed id, which tick then treats as no mob set.
        entityId = tag.contains("Entity") ? ResourceLocation.tryParse(tag.getString("Entity")) : null;
        // A tag without "Delay" gives 0, so the first tick goes to -1 and attempts a spawn at
        // once.
        delay = tag.getInt("Delay");
    }
}
