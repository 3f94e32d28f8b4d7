/*
 * Declares the mod's entity types in a deferred register under the powercraft namespace. Each type
 * is built from its supplier only once register attaches the deferred register to the mod event
 * bus.
 */
package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.entity.BigChestItemEntity;
import com.rennelin.powercraft.common.entity.EntityMiner;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PCEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "powercraft");

    public static final DeferredHolder<EntityType<?>, EntityType<BigChestItemEntity>> BIG_CHEST_ITEM =
            ENTITIES.register("big_chest_item", () -> EntityType.Builder.<BigChestItemEntity>of(BigChestItemEntity::new, MobCategory.MISC)
                    .sized(1.0F, 1.0F)
                    .clientTrackingRange(10)
                    .updateInterval(20)
                    .build("big_chest_item"));

    /**
     * Smaller than the chest item entity, and it syncs to tracking clients every 3 ticks instead
     * of every 20.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EntityMiner>> MINER =
            ENTITIES.register("miner", () -> EntityType.Builder.of(EntityMiner::new, MobCategory.MISC)
                    .sized(0.8F, 0.8F)
                    .clientTrackingRange(10)
                    .updateInterval(3)
                    .build("miner"));

    /**
     * Call once during mod setup; until the bus fires registration, neither holder is bound.
     */
    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }
}
